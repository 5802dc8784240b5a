/*
 * Shows one of three fixed images, chosen by the "position" extra, under a title bar whose back
 * action closes the screen, and lets the user drag the image up and down. The touch listener keeps
 * the last finger position between events, so each move scrolls by only the change since the
 * previous event.
 */
package com.fentetro.hotchefuser.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.fentetro.hotchefuser.R;
import com.fentetro.hotchefuser.View.TitleRtnView;

public class SearchLeftActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_left);
		Intent intent = getIntent();
		// A missing extra defaults to 1, the first image; a value outside 1 to 3 leaves the image
		// view with whatever its layout sets.
		final int position = intent.getIntExtra("position",1);
		TitleRtnView tvRtn = (TitleRtnView) findViewById(R.id.rtn);
		tvRtn.setTitleText("详情");
		tvRtn.setTitleOnClickListener(new TitleRtnView.OnTitleViewClickListener() {
			@Override
			public void titleClick() {
				finish();
			}
		});
		final ImageView switcherView = (ImageView)findViewById(R.id.img);
		if(position==1){
			switcherView.setImageDrawable(getResources().getDrawable(R.drawable.search_time_left));
		}
		else if(position==2){
			switcherView.setImageDrawable(getResources().getDrawable(R.drawable.search_time_right));
		}
		else if(position==3){
			switcherView.setImageDrawable(getResources().getDrawable(R.drawable.advert_2));
		}
		// Vertical drag scrolls the image
		switcherView.setOnTouchListener( new View.OnTouchListener() {
			// These are the last seen touch coordinates, kept across calls; only my affects
			// scrolling.
			float mx =0.0f,my=0.0f;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
					case MotionEvent.ACTION_DOWN:
						mx = event.getX();
						my = event.getY();
						break;
					case MotionEvent.ACTION_MOVE:
						float movex = event.getX();
						float movey = event.getY();
						// Dragging down makes my-movey negative and scrolls the content back; for
						// example, my 300 and movey 280 scroll by 20 pixels.
						switcherView.scrollBy(0, (int) (my-movey));
						mx = movex;
						my = movey;
						break;
					case MotionEvent.ACTION_UP:
						float upx = event.getX();
						float upy = event.getY();
						// The lift scrolls by the remainder since the last move; the stored
						// coordinates are left alone because the next DOWN resets them.
						switcherView.scrollBy(0, (int) (my-upy));
						break;
				}
				// Returning true consumes every event, so MOVE and UP keep arriving for this view.
				return true;
			}


		});
	}
}
