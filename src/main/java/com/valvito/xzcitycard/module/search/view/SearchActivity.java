/*
 * Search screen. The user types a keyword or taps a saved one, the keyword goes into a history
 * list kept in secure preferences, and the presenter searches for page one. Results arrive in
 * onSearchSuc, which swaps the history panel for a result list or a no-results notice. Tapping a
 * result either opens a web page or, for module entries, routes the user by login, service and
 * identity verification status. The history chips, both delete actions and the search path all
 * share the keyList field, and each change to it is written back under the searchHistory key.
 */
package com.valvito.xzcitycard.module.search.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvito.xzcitycard.Const;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.common.Common;
import com.valvito.xzcitycard.eventbus.AuthenticateEvent;
import com.valvito.xzcitycard.eventbus.SwitchCardTabEvent;
import com.valvito.xzcitycard.module.account.login.view.SmsLoginActivity;
import com.valvito.xzcitycard.module.base.BaseFragmentActivity;
import com.valvito.xzcitycard.module.browser.BrowserActivity;
import com.valvito.xzcitycard.module.search.bean.SearchRec;
import com.valvito.xzcitycard.module.search.presenter.ISearchPresenter;
import com.valvito.xzcitycard.module.search.presenter.SearchPresenter;
import com.valvito.xzcitycard.module.tool.LoginStatusMgr;
import com.valvito.xzcitycard.net.http.bean.resp.GetProductListResp;
import com.valvito.xzcitycard.net.http.bean.resp.SearchResultData;
import com.valvito.xzcitycard.net.http.bean.resp.SearchResultResp;
import com.valvito.xzcitycard.net.http.bean.resp.SearchResultSvcDto;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;
import com.valvito.xzcitycard.widget.Toaster;
import com.valvito.xzcitycard.widget.dialog.CommonDialog;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchActivity extends BaseFragmentActivity implements ISearchView {
    private ImageView ivBack;
    private EditText etSearch;
    private TextView tvCancel;
    private ImageView ivDel;
    private LinearLayout llSearchHistory;
    private FlowLayout flSearchHistory;
    private RecyclerView rvSearchResult;
    private TextView tvResultNothing;

    /**
     * Gives a context to the dialogs, toasts, intents and inflation inside anonymous listeners,
     * where this would refer to the listener instead.
     */
    private SearchActivity activity;
    /**
     * Search history with the newest first. It stays null until a saved record is loaded or the
     * first search is made. Every change is saved as a SearchRec under the searchHistory key.
     */
    private List<String> keyList;

    private ISearchPresenter iSearchPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        activity = this;
        // initView must run before initData, because initData changes the visibility of views that
        // findView looks up.
        initView();
        initData();
    }

    private void initView(){
        // immersionBar comes from the base activity. It lays the toolbar out with the status bar
        // and switches the status bar icons to dark.
        immersionBar.titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        findView();
        setListner();
        rvSearchResult.setLayoutManager(new LinearLayoutManager(activity));
    }

    private void findView(){
        ivBack = findViewById(R.id.iv_back);
        etSearch = findViewById(R.id.et_search);
        tvCancel = findViewById(R.id.tv_cancel);
        ivDel = findViewById(R.id.iv_delete);
        llSearchHistory = findViewById(R.id.ll_search_history);
        flSearchHistory = findViewById(R.id.fl_history);
        rvSearchResult = findViewById(R.id.rv_result);
        tvResultNothing = findViewById(R.id.tv_nothing);
    }

    private void setListner(){
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a search. Returning true consumes that
                // action; other actions return false and get default handling.
                if(i == EditorInfo.IME_ACTION_SEARCH){
                    searchKeyWord(textView.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etSearch.setText("");
                // The text is always cleared. History is reloaded from storage and the result
                // views hidden only when the history panel is not already showing, which means
                // results are on screen.
                if(llSearchHistory.getVisibility()!=View.VISIBLE){
                    showSearchHistory();
                    rvSearchResult.setVisibility(View.GONE);
                    tvResultNothing.setVisibility(View.GONE);
                }
            }
        });

        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delHistory();
            }
        });
    }

    private void delHistory(){
        // Confirmation is asked only when history exists; with a null or empty list, the delete
        // icon does nothing.
        if(keyList!=null && keyList.size()>0){
            CommonDialog dialog =
                    new CommonDialog(activity, R.style.dialog, "确认删除所有搜索记录？", new CommonDialog.OnPositiveListener() {
                        @Override
                        public void onClick(Dialog dialog) {
                            dialog.dismiss();
                            // The shared list is emptied in place and the empty chip row redrawn.
                            // Null is then stored, so the next showSearchHistory finds no record
                            // and keeps this empty list.
                            keyList.clear();
                            resetSearchHistory();
                            SecureSharedPreferences.putSerObject("searchHistory", null);
                        }
                    }).setTitle("提示")
                            .setPositiveButton(getResources().getString(R.string.delete));
            dialog.setCancelable(true);
            dialog.show();
        }
    }

    private void searchKeyWord(String keyWord){
        // The caller has already trimmed the input. An empty string is ignored silently, and more
        // than 20 characters shows a toast. In both cases nothing reaches history or the server.
        if(keyWord.length() == 0){
            return;
        }else if(keyWord.length()>20){
            Toaster.show(activity, "输入内容不超过20个字符");
            return;
        }

        // The first search creates the list. Later searches insert a new keyword at the front, and
        // a keyword already present keeps its old position, so the list has no duplicates.
        // Example: with history [b, a], searching a leaves it unchanged, and searching c gives [c,
        // b, a]. The length is not capped here.
        if(keyList == null){
            keyList = new ArrayList<>();
            keyList.add(keyWord);
        }else{
            if(!keyList.contains(keyWord)){
                keyList.add(0, keyWord);
            }
        }
        // The whole list is saved before the request is sent, so the keyword stays in history even
        // if the search fails.
        SearchRec searchRec = new SearchRec();
        searchRec.setKeyList(keyList);
        SecureSharedPreferences.putSerObject("searchHistory", searchRec);

        iSearchPresenter.search(keyWord, 1);
    }

    private void initData(){
        showSearchHistory();
        tvResultNothing.setVisibility(View.GONE);
        rvSearchResult.setVisibility(View.GONE);
        // The presenter is created last. Its models hold listeners that call back into this
        // activity through ISearchView.
        iSearchPresenter = new SearchPresenter(this);
    }

    private void showSearchHistory(){
        // When no record is saved, keyList keeps its current value, which may be null or a list
        // emptied by delHistory.
        SearchRec searchRec = (SearchRec) SecureSharedPreferences.getSerObject("searchHistory");
        if(searchRec!=null){
            keyList = searchRec.getKeyList();
        }

        // Chips are rebuilt only when entries exist, but the panel is made visible in every case.
        if(keyList !=null && keyList.size()>0){
            resetSearchHistory();
        }
        llSearchHistory.setVisibility(View.VISIBLE);
    }

    private void resetSearchHistory(){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // setMargins takes raw pixels, so these margins do not scale with screen density.
        params.setMargins(10, 5, 0, 5);
        if(flSearchHistory != null){
            // Old chips are removed before rebuilding so that each key appears once; invalidate
            // requests a redraw of the emptied row.
            flSearchHistory.removeAllViews();
            flSearchHistory.invalidate();
        }

        if(keyList != null){
            // Each key is captured as final, so each chip's delete and tap listeners act on their
            // own keyword.
            for(final String key : keyList){
                View keyView = LayoutInflater.from(activity).inflate(R.layout.item_fl_search_history, flSearchHistory, false);
                TextView tvKey = keyView.findViewById(R.id.tv_key);
                ImageView ivDel = keyView.findViewById(R.id.iv_del);
                tvKey.setText(key);
                ivDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deleting one chip updates the shared list, saves it, and then rebuilds
                        // every chip, since the row is drawn straight from keyList.
                        keyList.remove(key);
                        SearchRec searchRec = new SearchRec();
                        searchRec.setKeyList(keyList);
                        SecureSharedPreferences.putSerObject("searchHistory", searchRec);
                        resetSearchHistory();
                    }
                });
                tvKey.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tapped chip fills the box and searches page one directly without going
                        // through searchKeyWord. So neither the length checks nor the history
                        // update run for it.
                        etSearch.setText(key);
                        iSearchPresenter.search(key, 1);
                    }
                });
                flSearchHistory.addView(keyView, params);
            }
        }
    }

    /**实名认证页面返回*/
    private final int REQ_CODE_AUTHENTICATE = 10001;
    /**
     * Any return from the verification page is broadcast as an AuthenticateEvent, whatever its
     * result code or data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQ_CODE_AUTHENTICATE){
            Log.i("--->", "onActivityResult: REQ_CODE_CERTIFICATION");
            EventBus.getDefault().post(new AuthenticateEvent());
        }
    }

    @Override
    public void onSearchSuc(SearchResultResp resp) {
        // Only code 0 shows results. Any other code shows the server message, including the
        // expired-login codes the model has already acted on.
        if(resp.getCode() == 0){
            showResult(resp.getData());
        }else{
            Toaster.show(activity, resp.getMsg());
        }
    }

    /**
     * Every path through here hides the history panel. A non-empty list shows the results; a null
     * data object or an empty list shows the no-results notice instead.
     */
    private void showResult(SearchResultData data){
        if(data!=null){
            final List<SearchResultSvcDto> list = data.getList();
            if(list!=null && list.size()>0){
                // A new adapter is built for each response, so results replace earlier ones rather
                // than adding to them. The click listener reads the same list the adapter
                // displays.
                SvcResultListAdapter svcResultListAdapter = new SvcResultListAdapter(activity, list);
                svcResultListAdapter.setOnItemClickListener(new SvcResultListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Anchor type "1" is routed by module name, and any other type opens
                        // anchorPoint as a web page. Module names other than the two matched below
                        // do nothing when tapped.
                        if(list.get(position).getAnchorType().equals("1")){
                            //模块
                            String moduleName = list.get(position).getModuleName();
                            // The ride code entry passes three checks in order. A user who is not
                            // logged in goes to SMS login. If the service is not opened, its web
                            // page opens. If identity is not verified, verification opens for a
                            // result. Only when all three pass is the product list fetched.
                            if(moduleName.equals("扫码乘车")){
                                if(LoginStatusMgr.getInstance().isLogined()){//已登录
                                    if(SecureSharedPreferences.getBoolean("rideCodeServiceState", false)){//已开通扫码乘车
                                        if(Common.authenticateStatus == 1){//已实名认证
                                            // If this succeeds, onGetProductListSuc switches the
                                            // card tab and closes this screen.
                                            iSearchPresenter.getProductList();
                                        }else{
                                            Intent intent = new Intent(activity, BrowserActivity.class);
                                            intent.putExtra("url", Const.WebPageUrl.AUTH);
                                            // Started for a result so that onActivityResult can
                                            // broadcast the verification event when the user comes
                                            // back.
                                            startActivityForResult(intent, REQ_CODE_AUTHENTICATE);
                                        }
                                    }else{
                                        Intent intent = new Intent(activity, BrowserActivity.class);
                                        intent.putExtra("url", Const.WebPageUrl.OPEN_CODE);
                                        startActivity(intent);
                                    }
                                }else{//未登录
                                    Intent intent = new Intent(activity, SmsLoginActivity.class);
                                    startActivity(intent);
                                }
                            }else if(moduleName.equals("商城")){
                                Intent intent = new Intent(activity, BrowserActivity.class);
                                intent.putExtra("url", "https://shop.example/v2/showcase/homepage?kdt_id=YOUR_SHOP_ID&scan=3&from=kdt&shopAutoEnter=1");
                                startActivity(intent);
                            }
                        }else{
                            //URL
                            Intent intent = new Intent(activity, BrowserActivity.class);
                            intent.putExtra("url", list.get(position).getAnchorPoint());
                            startActivity(intent);
                        }
                    }
                });
                // Setting a new adapter replaces the previous result list in the view.
                rvSearchResult.setAdapter(svcResultListAdapter);
                rvSearchResult.setVisibility(View.VISIBLE);
                tvResultNothing.setVisibility(View.GONE);
            }else{
                tvResultNothing.setVisibility(View.VISIBLE);
                rvSearchResult.setVisibility(View.GONE);
            }
        }else{
            tvResultNothing.setVisibility(View.VISIBLE);
            rvSearchResult.setVisibility(View.GONE);
        }
        llSearchHistory.setVisibility(View.GONE);
    }

    @Override
    public void onSearchFail(String error) {
        // A failed request shows only the error text, and the panels stay as they were.
        Toaster.show(activity, error);
    }

    @Override
    public void onGetProductListSuc(GetProductListResp resp) {
        // Only code 0 leaves the screen. It posts a tab switch with index 2 and then finishes; any
        // other code shows the server message.
        if(resp.getCode() == 0){
            EventBus.getDefault().post(new SwitchCardTabEvent(2));
            finish();
        }else{
            Toaster.show(activity, resp.getMsg());
        }
    }

    @Override
    public void onGetProductListFail(String errror) {
        // A transport failure while loading the product list keeps the user on the results with a
        // toast.
        Toaster.show(activity, errror);
    }
}
