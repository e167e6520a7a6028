/*
 * Sets up a screen for looking up factory information. onCreate binds the query button, result
 * text, GPS info text and search field, then builds the GPS, factory and adapter helpers, a
 * GpsHandler and a CityListLoader. Clicks on the query button go to a GpsClickListener built with
 * this activity. The loader made in onCreate is released in onDestroy.
 */
package com.dalvario.app.user_info;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.data.CityListLoader;
import com.dalvario.app.entity.FactoryInfo;
import com.dalvario.app.request.AdapterHelper;
import com.dalvario.app.request.FactoryHelper;
import com.dalvario.app.support.GpsHelper;

import java.util.List;

public class GpsActivity extends Activity {//查看工厂信息
    Context context;
    Button queryButton;
    TextView resultView;
    private TextView gpsInfoView;
    EditText searchInput;
    GpsHelper gpsHelper;
    FactoryHelper factoryHelper;
    AdapterHelper adapterHelper;
    /**
     * The search text starts as an empty string rather than null.
     */
    String searchText = "";
    CityListLoader locationHelper;
    List<FactoryInfo> factories;
    Handler handler;

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Releases the loader created in onCreate, so this relies on onCreate having run and set
    	// locationHelper.
    	locationHelper.release();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.jjb_gps);
        context = this;
        queryButton = (Button) findViewById(R.id.btn_query);
        resultView = (TextView) findViewById(R.id.tv_result);
        gpsInfoView = (TextView) this.findViewById(R.id.tv_GPS_info);
        searchInput = (EditText) findViewById(R.id.et_find);
        gpsHelper = new GpsHelper();
        factoryHelper = new FactoryHelper(context);
        adapterHelper = new AdapterHelper(context);
        handler = new GpsHandler(this);
        // The loader is given both the context and the activity itself.
        locationHelper=new CityListLoader(context,this);//定位辅助类
        {
            queryButton.setOnClickListener(new GpsClickListener(this));
        }
    }


}
