package com.dalvario.dgq.view.helper;

import android.view.View;
import android.widget.ImageView;

import com.dalvario.app.R;

/**
 * The badge next to a user's avatar for the user's role: 0 is an ordinary user (no badge), 1 an
 * official account, any other value a verified user.
 */
public class RoleIconHelper {

    public static void showRoleIcon(int role, ImageView imageView) {
        if (role == 0) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(role == 1 ? R.drawable.dgq_role_official : R.drawable.dgq_role_verified);
    }

    public static void setRoleIcon(int role, ImageView imageView) {
        showRoleIcon(role, imageView);
    }
}
