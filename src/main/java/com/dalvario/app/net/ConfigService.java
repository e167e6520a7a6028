package com.dalvario.app.net;

import android.content.Context;

import com.dalvario.app.entity.PromoteRanking;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder of the promotion figures that the promote screens show; made with the screen's context.
 */
public class ConfigService {
    private final Context context;

    /** The invite charts (PromoteChartsActivity): the ranks of this week and last week, this user's place in each. */
    public final List<PromoteRanking> thisWeekRanks = new ArrayList<PromoteRanking>();
    public final List<PromoteRanking> lastWeekRanks = new ArrayList<PromoteRanking>();
    /** 0: this user has no place in that week (the none text shows), 1: the "Mine" entry holds it. */
    public int thisWeekMineStatus;
    public int lastWeekMineStatus;
    public String thisWeekNoneText = "";
    public String lastWeekNoneText = "";
    public PromoteRanking thisWeekMine;
    public PromoteRanking lastWeekMine;

    public ConfigService(Context context) {
        this.context = context;
    }
}
