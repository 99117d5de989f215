/*
 * Builds and shows the list of game entries in a pull-to-refresh XRecyclerView. initView requests
 * the base config; on success it stores the config, and on either outcome it calls refershData.
 * refershData builds a new list on PunkApplication.threadPool and posts it with message 4105 to
 * the handler. The handler swaps gameList and refreshes the adapter on the main thread. Tapping an
 * entry requires a logged-in user and opens either a native activity or a web page that carries
 * the user's token.
 */
package com.lanviria.fubao.ui.game.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanviria.fubao.PunkApplication;
import com.lanviria.fubao.R;
import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.base.BaseTipFragment;
import com.lanviria.fubao.bean.DataBean;
import com.lanviria.fubao.common.baserx.RxSchedulers;
import com.lanviria.fubao.common.baserx.RxSubscriber;
import com.lanviria.fubao.common.commonutils.JsonUtils;
import com.lanviria.fubao.common.commonutils.ToastUitl;
import com.lanviria.fubao.db.StoreUtils;
import com.lanviria.fubao.enums.ModuleConfigEnum;
import com.lanviria.fubao.model.MData;
import com.lanviria.fubao.model.User;
import com.lanviria.fubao.ui.game.adapter.GameXAdapter;
import com.lanviria.fubao.ui.game.entity.Game;
import com.lanviria.fubao.ui.me.activity.RechargeActivity;
import com.lanviria.fubao.ui.other.activity.LoginActivity;
import com.lanviria.fubao.ui.other.entity.BaseConfig;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.utils.RegularUtil;
import com.lanviria.fubao.utils.StringUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import config.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 游戏
 */
public class GameFragment extends BaseTipFragment implements View.OnClickListener {
    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * game1 to game4 are created together on the first refresh and reused afterwards, so later
     * refreshes only overwrite their web URLs.
     */
    Game game1;
    Game game2;
    Game game3;
    Game game4;
    Game game5;
    /**
     * Set from getActivity in initView and then used for storage, the adapter and navigation.
     */
    Context context;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_game;
    }

    @BindView(R.id.xrv)
    XRecyclerView xrv;
    GameXAdapter gameAdapter;
    @BindView(R.id.title)
    TextView title;
    /**
     * Read again on every click, so a login made after this fragment was created takes effect.
     */
    User user;

    @Override
    protected void initView() {
        user = StoreUtils.init(context = getActivity()).getLoginUser();

        DataUtil.setFocusTv(title);
        // The adapter is created only once and kept across calls.
        if (gameAdapter == null) {
            gameAdapter = new GameXAdapter(context);
            xrv.setAdapter(gameAdapter);
        }
        xrv.setLayoutManager(new LinearLayoutManager(context));
        DataUtil.setRefershNoLoadTheme(xrv);
        queryBaseConfig(context);
        // Pull to refresh fetches the config again; load-more only stops the spinner, because the
        // list has no further pages.
        xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                queryBaseConfig(context);
            }

            @Override
            public void onLoadMore() {
                DataUtil.stopRefersh(xrv);
            }
        });
        gameAdapter.setOnItemListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click is ignored whenever DataUtil.isFastClick returns false.
                if (!DataUtil.isFastClick()) {
                    return;
                }
                user = StoreUtils.init(context).getLoginUser();
                if (user != null) {
                    // gameList is the list most recently given to the adapter by the handler.
                    Game game = gameList.get(position);
                    StoreUtils.init(GameFragment.this.context).getLocation();
                    // Entries with a class, such as the recharge entry pointing at
                    // RechargeActivity, start that activity directly.
                    if (game.getClassName() != null) {
                        startActivity(new Intent(context, game.getClassName()));
                    } else if (game.getName().contains("")) {
                        // The page opens only when the URL is non-empty and passes
                        // RegularUtil.valiURL. For a URL u and token t it opens
                        // u?token=t&address=1 when the turntable module check is true, and
                        // u?token=t&address=0 otherwise.
                        String url = game.getWebUrl();
                        if (StringUtils.hasText(url) && RegularUtil.valiURL(url)) {
                            String turntableUrl = url + "?token=" + user.getToken();
                            String turntable = null;
                            if (DataUtil.getLocationModuleIs(context, ModuleConfigEnum.turntable, false)) {
                                turntable = turntableUrl + "&address=1";
                            } else {
                                turntable = turntableUrl + "&address=0";
                            }
                            // The game name becomes the page title.
                            GameWebActivity.startAction(context, game.getName(), null, turntable);
                        }
                    } else if (game.getName().contains("")) {
                        String url = game.getWebUrl();
                        if (StringUtils.hasText(url) && RegularUtil.valiURL(url)) {
                            String turntableUrl = url + "?token=" + user.getToken();
                            String turntable = null;
                            if (DataUtil.getLocationModuleIs(context, ModuleConfigEnum.turntable, false)) {
                                turntable = turntableUrl + "&address=1";
                            } else {
                                turntable = turntableUrl + "&address=0";
                            }
                            GameWebActivity.startAction(context, game.getName(), null, turntable);
                        }
                    } else if (game.getName().contains("")) {
                        String url = game.getWebUrl();
                        if (StringUtils.hasText(url) && RegularUtil.valiURL(url)) {
                            String turntableUrl = url + "?token=" + user.getToken();
                            String turntable = null;
                            if (DataUtil.getLocationModuleIs(context, ModuleConfigEnum.turntable, false)) {
                                turntable = turntableUrl + "&address=1";
                            } else {
                                turntable = turntableUrl + "&address=0";
                            }
                            GameWebActivity.startAction(context, game.getName(), null, turntable);
                        }
                    } else if (game.getName().contains("")) {
                        ToastUitl.showShort("");
                    }
                } else {
                    // Without a logged-in user nothing opens; the login screen is shown instead.
                    LoginActivity.startAction(context);
                }
            }
        });
    }

    /**
     * Replaced as a whole by the handler and never changed in place, so the worker thread and the
     * main thread never share a list.
     */
    List<Game> gameList = new ArrayList<>();

    private void refershData() {
        // On success, queryBaseConfig stores the fresh config before this runs; after an error,
        // whatever DataUtil.getBaseConfig returns is used.
        PunkApplication.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Filled here in a new list; the main thread takes it over with the message.
                List<Game> gameList = new ArrayList<>();
                BaseConfig baseConfig = DataUtil.getBaseConfig(context);
                // When baseConfig is null, the web URLs keep their earlier values, or stay null on
                // the first run, and those entries then do nothing on tap.
                if (game1 == null) {
                    game1 = new Game("会员每日抽奖","有机会得奖金翻倍券",
                        R.mipmap.icon_game_lottery1, null);
                    game2 = new Game("活动幸运大抽奖","参与活动领福豆",
                            R.mipmap.icon_game_lottery2, null);
                    game3 = new Game("俄罗斯方块游戏", "", R.mipmap.icon_game_russia, null);
                    game4 = new Game("充值福币得好礼","充值有机会得大奖",
                        R.mipmap.icon_game_recharge, RechargeActivity.class);
                }
                if (baseConfig != null) {
                    game1.setWebUrl(baseConfig.getTurntableUrl());
                    game2.setWebUrl(baseConfig.getLotteryUrl());
                    game3.setWebUrl(baseConfig.getTetrisUrl());
                }
                // The list order is lottery1, lottery2, recharge, then tetris. For example, a game
                // module value of 0 gives three entries, and any other value gives four.
                gameList.add(game1);
                gameList.add(game2);
                gameList.add(game4);
                if (!DataUtil.getLocationModuleIsOpen(context, ModuleConfigEnum.game).equals(0)){
                    gameList.add(game3);
                }
                // Hands the finished list to the main-thread handler under message 4105.
                handler.obtainMessage(4105, gameList).sendToTarget();
            }
        });
    }


    /**
     * A Handler built without a Looper uses the Looper of the thread that creates it, which here
     * is the fragment's creating thread, so the adapter is touched there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4105: {
                    // 刷新列表
                    gameList = (List<Game>) msg.obj;
                    gameAdapter.refersh(gameList);
                    // Ends the pull-to-refresh spinner that a refresh started.
                    DataUtil.stopRefersh(xrv);
                    break;
                }
            }
        }
    };

    @Override
    @OnClick({})
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MData data) {
    }

    /**
     * Both callbacks call refershData, so the list is built even when the request fails. A
     * successful result with data is saved as JSON under "BaseConfig" and also sets the global
     * AppConfig.registerUrl.
     */
    private void queryBaseConfig(Context activityContext) {
        try {
            Api.getInstance().queryBaseConfig(activityContext)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<DataBean<BaseConfig>>(activityContext) {
                        @Override
                        protected void _onNext(DataBean<BaseConfig> dataBean) {
                            if (dataBean.getData() != null) {
                                StoreUtils.init(activityContext).setParameter("BaseConfig", JsonUtils.toJson(dataBean.getData()));
                                AppConfig.registerUrl = dataBean.getData().getRegisterUrl();
                            }
                            refershData();
                        }

                        @Override
                        protected void _onError(String message) {
                            Log.e("", message);
                            refershData();
                        }
                    });
        } catch (Exception e) {
            // An exception thrown while the request is being built skips refershData, so the list
            // and the spinner stay as they were.
            e.printStackTrace();
        }
    }

    @Override
    public void initPresenter() {

    }
}
