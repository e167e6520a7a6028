/*
 * A full-screen pager over the album's pictures. initData reads the picture list and the current
 * selection from BaseApp's data store, drops a leading "cache" entry, and titles each page as
 * "index/total". Back, by button or key, stores the selection under "selectedPicture" and sends
 * message 247 to "albHandler". The confirm text instead copies the selection into
 * SelectedImages.selectedItems and sends 246.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.adapter.ImagePagerAdapter;
import com.dalvario.dgq.easemob.hxchat.utils.EventUtil;
import com.dalvario.dgq.util.select.ImageItem;
import com.dalvario.dgq.util.select.SelectedImages;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览
 *
 */
public class BigGallaryActivity extends BaseActivity implements View.OnClickListener {
	
	/**向右箭头**/
	ImageButton arrowButton;
	/**返回按钮**/
	private Button backButton;
	/**标题/第几页**/
	TextView pageIndexText;
	/**View Pager**/
	private ViewPager viewPager;
	/**底部布局**/
	private RelativeLayout bottomLayout;
	/**确定**/
	private TextView okText;
	/**被选中图片的数量**/
	TextView selectedNumText;
	/**当前页索引**/
	private int position;
	/**被选中图片的数量**/
	int selectedCount  = 0;
	/***所有图片 ***/
	ArrayList<ImageItem> allPictures;
	/***被选中的图片 ***/
	List<ImageItem> selectedPictures;
	/***Pager Adapter ***/
	private ImagePagerAdapter adapter;
	/**上下文**/
	Context context;
	/**Application**/
	private BaseApp app;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imageshower);
		
		context = this;
		
		initViews();
		initData();
		
	}
	
	@Override
	protected final void initViews() {
		arrowButton = (ImageButton) findViewById(R.id.ib_arrow); 
		backButton = (Button) findViewById(R.id.btn_back);
		pageIndexText = (TextView) findViewById(R.id.tv_back);
		viewPager = (ViewPager) findViewById(R.id.vp_big_image_show);
		bottomLayout = (RelativeLayout) findViewById(R.id.rl_picture_show_bottom);
		okText = (TextView) findViewById(R.id.tv_picture_show_ok);
		selectedNumText = (TextView) findViewById(R.id.tv_select_picture_show_num);
		
		arrowButton.setVisibility(View.VISIBLE);
		
	}
	
	@Override
	protected final void initData() {
		// With no "position" extra, the index defaults to 0.
		position = getIntent().getIntExtra("position", 0);
		
		app = BaseApp.getInstance();
		selectedPictures = new ArrayList<ImageItem>();
		
		// When the store has nothing under "allPicture", an empty list is used so that later size
		// and isEmpty calls still work.
		Object object = app.getData("allPicture", true);
		if (object!=null) {
			allPictures = (ArrayList<ImageItem>) object;
		}else {
			allPictures = new ArrayList<ImageItem>();
		}
		// isEmpty is checked first so that get(0) never runs on an empty list. Removing the entry
		// means [cache, a, b] becomes [a, b] and the total reads 2.
		if (!allPictures.isEmpty() && allPictures.get(0).imagePath.equals("cache")) {//先判断再删除
			allPictures.remove(0);
		}
		
		
		Object selectedData = app.getData("selectedPicture", true);
		if (selectedData!=null) {
			selectedPictures = (List<ImageItem>) selectedData;
		}else {
			selectedPictures = new ArrayList<ImageItem>();
		}
		// The count is read once here, and the number text is set from it.
		selectedCount = selectedPictures.size();
		
		// The title is 1-based: position 2 of 5 pictures shows "3/5".
		pageIndexText.setText((position+1) + "/" + allPictures.size());
		selectedNumText.setText(""+selectedCount);		
		arrowButton.setVisibility(View.VISIBLE);
		
		bottomLayout.setVisibility(View.VISIBLE);
		
		adapter = new ImagePagerAdapter(context, allPictures);
		viewPager.setAdapter(adapter);
		if (position>0) {
			viewPager.setCurrentItem(position-1);
		}
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int pagePosition) {
				// Keeps position and the title in step with the page the user swipes to.
				position = pagePosition;
				pageIndexText.setText((position+1) + "/" + allPictures.size());
			}

			@Override
			public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
			
		});
		
		backButton.setOnClickListener(this);
		
		okText.setOnClickListener(this);		
	}
	
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		 switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The back key stores the selection and notifies the album before finishing, then
			// still passes the event to super.
			app.putData("selectedPicture", selectedPictures);
			EventUtil.sendMessage("albHandler", 247, "");
			finish();
			break;
		default:
			break;
		}
		
		 return super.onKeyDown(keyCode, event);
	 }

	 @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back://返回
			app.putData("selectedPicture", selectedPictures);
			EventUtil.sendMessage("albHandler", 247, "");
			finish();
			break;
		case R.id.tv_picture_show_ok://确定
			// The shared list is cleared before copying, so it ends up holding exactly this
			// screen's selection; an empty selection leaves it empty.
			SelectedImages.selectedItems.clear();
			if (selectedPictures.size()>0) {
				for (int i = 0; i < selectedPictures.size(); i++) {
					SelectedImages.selectedItems.add(selectedPictures.get(i));
				}
			}
			
			EventUtil.sendMessage("albHandler", 246, "");
			finish();
			break;
		default:
			break;
		}
	}
	
}
