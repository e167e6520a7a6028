/*
 * Displays one Wage record, read as JSON from the "Wage" extra, and lets the user edit it, open
 * its picture full screen, or delete it. setData renders the record and runs again after an edit
 * returns, so each view it touches has its visibility set in both branches. Editing starts
 * WageStripSetActivity with request code 78 and replaces wage with the returned JSON. Deleting
 * removes the record through DaoManager after confirmation and closes the screen.
 */
package com.dalvario.app.WageStrip.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvario.app.R;
import com.dalvario.app.greendao.dao.manager.DaoManager;
import com.dalvario.app.greendao.bean.jjb.Wage;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.dgq.image.ImageOptions;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.util.StringUtil;
import com.dalvario.widget.ConfirmDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

/**
 * Function: 工资条详细页
 * 
 */
public class WageDetialActivity extends CustomBaseActivity<CustomBaseBiz> implements View.OnClickListener
{
	private TextView moneyIntegerView;
	private TextView moneyDecimalView;
	private ImageView wageImage;
	private ImageView noSalaryImage;
	private LinearLayout noSalaryLayout;
	private TextView companyView;
	private TextView remarkView;
	private TextView descView;
	private TextView deleteView;
	private RelativeLayout deleteLayout;
	private Button editButton;
	private TextView titleView;
	/**
	 * The record currently shown. The edit, picture and delete actions all use this field, and
	 * onActivityResult replaces it.
	 */
	private Wage wage;
	@Override
	protected void initViews()
	{
		deleteLayout=getViewByID(R.id.rl_delete);
		
		//这是整数部分
		moneyIntegerView=getViewByID(R.id.wage_detial_money_a);
		moneyDecimalView =getViewByID(R.id.wage_detial_money_b);
		//这是描述
		descView=getViewByID(R.id.wage_detial_desc);
		//这是工资单
		wageImage=getViewByID(R.id.wage_detial_img);
		//这是公司名称
		companyView=getViewByID(R.id.wage_detial_company);
		//这是备注
		remarkView=getViewByID(R.id.wage_detial_remark);
		//这是修改按钮
		editButton=getViewByID(R.id.wage_xiugai);
		//工资为空则显示此图
		noSalaryImage=getViewByID(R.id.wage_no_salary_img);
		//无工资
		noSalaryLayout=getViewByID(R.id.ll_wage_no_salary_img);
		deleteView=getViewByID(R.id.tv_delete);
		titleView=getViewByID(R.id.dagongloan_tv_title);
		
	}

	@Override
	protected void initEvents()
	{
		Intent intent=getIntent();
		// The extra holds the Wage serialized as JSON, and setData does nothing when the result is
		// null.
		wage=new Gson().fromJson(intent.getStringExtra("Wage"),Wage.class);
		setData(wage);
		editButton.setOnClickListener(this);
		wageImage.setOnClickListener(this);
		deleteView.setOnClickListener(this);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.wage_xiugai:
			// Passes the record as JSON under "WAGE" with type 1. Request code 78 is matched in
			// onActivityResult.
			Intent intent=new Intent(WageDetialActivity.this,WageStripSetActivity.class);
			intent.putExtra("WAGE",new Gson().toJson(wage));
			intent.putExtra("type",1);
			startActivityForResult(intent, 78);
			break;
		case R.id.wage_detial_img:
			Intent detialIntent=new Intent(WageDetialActivity.this, ViewlargeActivity.class);
			// ViewlargeActivity expects the full Wage JSON under "BitmapPath", not a file path.
			detialIntent.putExtra("BitmapPath",new Gson().toJson(wage));
			startActivity(detialIntent);
			break;
		case R.id.tv_delete:
			final ConfirmDialog confirmDialog = new ConfirmDialog(
					WageDetialActivity.this, "确认删除", "是否确认删除本月数据", "确认", "取消");
			confirmDialog.show();
			confirmDialog.setCallback(new ConfirmDialog.ConfirmCallback()
			{
				@Override
				public void onConfirm()
				{
					if (WageDetialActivity.this != null)
					{
						confirmDialog.dismiss();
					}
					// Deletes the current record from the local database and closes the detail
					// page once the user confirms.
					DaoManager daoManager = DaoManager.getInstance();
					daoManager.delete(wage);
					finish();
				}

				@Override
				public void onCancel()
				{
					confirmDialog.dismiss();

				}
			});
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the edit screen (code 78) that carries data is handled. An
		// empty "Wage" extra keeps the old record but still re-renders it.
		if(requestCode==78&&resultCode==RESULT_OK&&data!=null)
		{
			String str=data.getStringExtra("Wage");
			if(!StringUtil.isEmpty(str))
			{
				wage=JsonParser.fromJson((Object) str, Wage.class);
			}
			setData(wage);
		}
	}
	public void setData(Wage wage)
	{
		if(wage!=null)
		{
			titleView.setText(wage.getMonth()+"月工资条");
			descView.setText(wage.getMonth()+"月份实发工资(元)");
	    	// Type 1 is the no-salary case. The amount field shows the reason, or "本月无工资" when
	    	// there is none. The company name and wage picture give way to the no-salary image.
	    	if(wage.getType()==1)//没有工资，请假，换工作等
	    	{
	    		if(!StringUtil.isEmpty(wage.getReason()))
				{
					moneyIntegerView.setText(wage.getReason());
					moneyDecimalView.setVisibility(View.GONE);
				}
				else
				{
					moneyIntegerView.setText("本月无工资");
					moneyDecimalView.setVisibility(View.GONE);
				}
	    		companyView.setVisibility(View.GONE);
	    		noSalaryImage.setVisibility(View.VISIBLE);
	    		noSalaryLayout.setVisibility(View.VISIBLE);
	    		wageImage.setVisibility(View.GONE);
	    		// Only these three reason strings map to dedicated images. Any other reason leaves
	    		// noSalaryImage with the drawable it already had.
	    		if("请假了".equals(wage.getReason()))
	    		{
	    			noSalaryImage.setImageResource(R.drawable.wage_qingjia_img);
	    		}
	    		else if ("刚换工作".equals(wage.getReason()))
				{
	    			noSalaryImage.setImageResource(R.drawable.wage_huanwork_img);
				}
	    		else if ("在家没上班".equals(wage.getReason()))
				{
	    			noSalaryImage.setImageResource(R.drawable.wage_nowork_img);
				}
	    	}
	    	else//有工资
	    	{
	    		noSalaryImage.setVisibility(View.GONE);
	    		noSalaryLayout.setVisibility(View.GONE);
	    		wageImage.setVisibility(View.VISIBLE);
	            // The salary's string form is split at the decimal point, so "4200.75" shows
	            // "4200" and ".75". With no point the decimal view is hidden.
	            String str = String.valueOf(wage.getSalary());
	            if(!StringUtil.isEmpty(str))
	            {
	                if(str.contains("."))
	                {
	                	String[] money = str.split("\\.");
	                	moneyIntegerView.setText(money[0]);
	                	moneyDecimalView.setText("."+money[1]);
	                	moneyDecimalView.setVisibility(View.VISIBLE);
	                }
	                else
	                {
	                	moneyIntegerView.setText(str);
	                	moneyDecimalView.setVisibility(View.GONE);
	                }
	            }
	            if(!StringUtil.isEmpty(wage.getCompanyname()))
	            {
	            	companyView.setText(wage.getCompanyname());
	            	companyView.setVisibility(View.VISIBLE);
	            }else{
	            	companyView.setVisibility(View.GONE);
	            }
	            // Picture lookup order is the decoded local file, then the server picture under
	            // cdn/, then the wage_no_wage placeholder in the no-salary area.
	            if(!StringUtil.isEmpty(wage.getLocalpath()))
	            {
	            	Bitmap bitmap=decodeLocalFile(wage.getLocalpath());
	            	if(bitmap!=null)
	            	{
	            		wageImage.setImageBitmap(bitmap);
	            	}else if(!StringUtil.isEmpty(wage.getPicture()))
	            	{
	                	ImageLoader.getInstance().displayImage(AppConfig.getServerHost() + "cdn/" + wage.getPicture(), wageImage,
                        		ImageOptions.getInstance().getLoadingOptions(),ImageOptions.getInstance().getFailureOptions());
	                }else{
	                	// Neither a usable local file nor a server picture exists, so the
	                	// placeholder takes the wage image's place.
	                	wageImage.setVisibility(View.GONE);
	                	noSalaryImage.setVisibility(View.VISIBLE);
	                	noSalaryLayout.setVisibility(View.VISIBLE);
	                	noSalaryImage.setImageResource(R.drawable.wage_no_wage);
	                }
	            }else if(!StringUtil.isEmpty(wage.getPicture()))
            	{
	            	ImageLoader.getInstance().displayImage(AppConfig.getServerHost() + "cdn/" + wage.getPicture(), wageImage,
                		ImageOptions.getInstance().getLoadingOptions(),ImageOptions.getInstance().getFailureOptions());
	            }else{
	            	wageImage.setVisibility(View.GONE);
	            	noSalaryImage.setVisibility(View.VISIBLE);
	            	noSalaryLayout.setVisibility(View.VISIBLE);
	            	noSalaryImage.setImageResource(R.drawable.wage_no_wage);
	            }
		    }
	    	// The remark is shown for both types when present, prefixed with "备注：".
	    	if(!StringUtil.isEmpty(wage.getRemark()))
			{
	    		remarkView.setText("备注："+wage.getRemark());
	    		remarkView.setVisibility(View.VISIBLE);
			}else
			{
				remarkView.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Returns null for a missing file or a decode exception, which lets setData try the server
	 * picture next.
	 */
	private Bitmap decodeLocalFile(String path)
    {
        try
        {
            File MY_IMG =new File(path);
            if (MY_IMG.exists())
            {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                return bitmap;
            } else
            {
                return null;
            }
        } catch (Exception e)
        {
            return null;
        }
    }
	@Override
	protected int getLayoutID()
	{
		return R.layout.wage_detial_activity;
	}

}
