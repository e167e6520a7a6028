/*
 * Lets the user pick a city for job search, either from the hot-city list in
 * R.array.job_hot_cities or by typing a name. Both paths end in choose, which returns the name
 * under the name extra with result code 1001 and finishes. The back button finishes without
 * setting a result.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;

/**
 * 找工作选城市：点热门城市，或输入城市名后确定；选中的城市以结果码 1001、"name" 交回
 */
public class SearchCityActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Free-text city input, read only when the confirm text is tapped.
     */
    private EditText searchEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dgq_search_city);
        Button backButton = (Button) findViewById(R.id.btn_back);
        ((TextView) findViewById(R.id.tv_back)).setText("选择城市");
        searchEdit = (EditText) findViewById(R.id.et_search_city);
        ListView cityList = (ListView) findViewById(R.id.lv_search_city);
        // Final so the item-click listener can read it. The ListView has no header, so each click
        // position is a direct index into this array.
        final String[] cities = getResources().getStringArray(R.array.job_hot_cities);
        cityList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cities));
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, tapping the third row returns cities[2].
                choose(cities[position]);
            }
        });
        backButton.setOnClickListener(this);
        findViewById(R.id.tv_search_city_sure).setOnClickListener(this);
    }

    /**
     * Every chosen city, tapped or typed, passes through here, so both paths return the same
     * result format.
     */
    private void choose(String name) {
        Intent data = new Intent();
        data.putExtra("name", name);
        setResult(1001, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_search_city_sure:
                // The text is trimmed so that input made only of spaces counts as empty and shows
                // the prompt instead of returning a blank city.
                String name = searchEdit.getText().toString().trim();
                if (name.length() == 0) {
                    showToast("请输入城市");
                } else {
                    choose(name);
                }
                break;
            default:
                break;
        }
    }
}
