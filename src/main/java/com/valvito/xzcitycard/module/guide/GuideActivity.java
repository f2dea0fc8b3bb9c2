/*
 * Shows a three-page swipeable guide with a row of indicator dots, and finishes with RESULT_OK
 * when the user taps skip or the button on the last page. onCreate sets the layout, then initView
 * finds the views, attaches listeners, builds the page list, installs GuidePageAdapter and creates
 * one dot per page. The page-change listener recolors the dots held in imgDots, which initDots
 * fills before any page change can arrive. Key-down events are all reported as handled, so the
 * back key does not close the guide.
 */
package com.valvito.xzcitycard.module.guide;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.module.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    /**
     * Set from pageList.size() in initView; it sizes imgDots and bounds the loop in
     * onPageSelected.
     */
    private int dotCount;// number of dots
    /**
     * Index j holds the dot for page j; filled by initDots.
     */
    private ImageView[] imgDots;// dot views
    private List<View> pageList; // page views
    private LinearLayout layout_dotView;//dot layout
    private TextView tvSkip;//skip
    private ViewPager vpGuide;//vp

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initView();
    }

    private void initView() {
        // findView has to run first, because setListener and the adapter setup dereference vpGuide
        // and tvSkip.
        findView();
        setListener();
        pageList = new ArrayList<>();
        pageList.add(getPageView(this, 0));
        pageList.add(getPageView(this, 1));
        pageList.add(getPageView(this, 2));
        // The dot count follows the page list, so three pages give dots 0, 1 and 2.
        dotCount = pageList.size();//get dot count
        vpGuide.setAdapter(new GuidePageAdapter(pageList));//set viewpager adapter
        // initDots needs dotCount already set, since it sizes the array from it.
        initDots();// default first dot
        tvSkip.setTextColor(getResources().getColor(R.color.guide_red));
    }

    /**
     * findview
     */
    private void findView() {
        layout_dotView = (LinearLayout)findViewById(R.id.layout_dotView);
        vpGuide = (ViewPager)findViewById(R.id.vp_guide);
        tvSkip = (TextView)findViewById(R.id.tv_skip);
    }
    /**
     * set listener
     */
    private void setListener() {
        vpGuide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                Log.i("--->", "onPageSelected: arg0 " + i);
                Log.i("--->", "onPageSelected: dotCount " + dotCount);
                // Exactly one dot gets guide_point: with three dots and i = 1, dot 1 is selected
                // and dots 0 and 2 get guide_o.
                for (int j= 0; j < dotCount; j++) {
                    if (j == i) {
                        imgDots[j].setBackgroundResource(R.drawable.guide_point);
                    } else {
                        imgDots[j].setBackgroundResource(R.drawable.guide_o);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanCompleted();
            }
        });
    }

    /**
     * get view
     *
     * @param context
     * @param flag page index
     * @return view
     */
    private View getPageView(Context context, int flag) {
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        // flag picks the layout; pages 0 and 1 move the pager to the next index, page 2 finishes
        // the guide, and any other flag yields an empty View with no button.
        switch (flag) {
            case 0:
                view = inflater.inflate(R.layout.vp_guide_1st, null);
                TextView tvNext0 = (TextView)view.findViewById(R.id.tv_next);
                tvNext0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //scroll to next page
                        vpGuide.setCurrentItem(1);
                    }
                });
                break;
            case 1:
                view = inflater.inflate(R.layout.vp_guide_2nd, null);
                TextView tvNext1 = (TextView)view.findViewById(R.id.tv_next);
                tvNext1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //scroll to next page
                        vpGuide.setCurrentItem(2);
                    }
                });
                break;
            case 2:
                view = inflater.inflate(R.layout.vp_guide_3rd, null);
                TextView tvNext2 = (TextView)view.findViewById(R.id.tv_next);
                tvNext2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        scanCompleted();
                    }
                });
                break;
            default:
                view = new View(context);
                break;
        }
        return view;
    }

    private void scanCompleted(){
        // Skip and the last-page button both end here, so the caller gets the same RESULT_OK
        // either way.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * create one dot per page, first dot selected by default
     */
    private void initDots() {
        imgDots = new ImageView[dotCount];
        for (int i= 0; i < dotCount; i++) {
            ImageView img = new ImageView(GuideActivity.this);//create iv
            if (i == 0) {
                img.setBackgroundResource(R.drawable.guide_point);
            } else {
                img.setBackgroundResource(R.drawable.guide_o);
            }
            imgDots[i] = img;
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes raw pixels, so the gap between dots is 14 px on any screen density.
            layoutParam.setMargins(7, 0, 7, 0);
            img.setLayoutParams(layoutParam);
            layout_dotView.addView(img);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true without calling super marks every key-down as handled, which keeps the
        // back key from closing the guide.
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only repeated (held) menu key events are swallowed; the first press and all other keys
        // go through normal dispatch.
        if (event.getRepeatCount() > 0) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {// swallow repeated menu key presses
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
