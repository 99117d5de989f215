/*
 * Shows four fixed game entries in a pull-to-refresh list. Each refresh asks the server for the
 * base configuration, stores it when present, and then rebuilds the list from
 * DataUtil.getBaseConfig, so the web games' URLs come from the configuration; the list is rebuilt
 * whether the request succeeds or fails. A tap needs a logged-in user, otherwise the login screen
 * opens. The entry's name decides where it leads: the recharge entry opens its activity, and the
 * three web games open GameWebActivity with the user's token added to the URL.
 */
package com.lanviria.fubao.ui.game.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanviria.fubao.R;
import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.base.BaseTipFragment;
import com.lanviria.fubao.bean.DataBean;
import com.lanviria.fubao.common.baserx.RxSchedulers;
import com.lanviria.fubao.common.baserx.RxSubscriber;
import com.lanviria.fubao.common.commonutils.JsonUtils;
import com.lanviria.fubao.db.StoreUtils;
import com.lanviria.fubao.enums.ModuleConfigEnum;
import com.lanviria.fubao.model.MData;
import com.lanviria.fubao.model.User;
import com.lanviria.fubao.ui.game.adapter.GameAdapter;
import com.lanviria.fubao.ui.game.entity.Game;
import com.lanviria.fubao.ui.me.activity.RechargeActivity;
import com.lanviria.fubao.ui.other.activity.LoginActivity;
import com.lanviria.fubao.ui.other.entity.BaseConfig;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.utils.RegularUtil;
import com.lanviria.fubao.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import config.AppConfig;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 游戏
 */
public class GamesFragment extends BaseTipFragment implements View.OnClickListener {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.mlv)
    ListView mlv;
    @BindView(R.id.refersh)
    SmartRefreshLayout refersh;

    /**
     * Created only once; the automatic refresh fires only when the adapter is first created.
     */
    GameAdapter gameAdapter;

    /**
     * Rebuilt in place by refershData and handed to the adapter, so a tapped list position indexes
     * the same entry in this list.
     */
    List<Game> gameList=new ArrayList<>();
    Context context;
    User user;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_games;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView() {
        context = getActivity();
        // The user is read again at each tap, so a login made later is seen.
        user = StoreUtils.init(context).getLoginUser();
        DataUtil.setFocusTv(title);
        DataUtil.setRefershTheme(context, refersh);
        DataUtil.setRefershNoLoad(refersh);
        if (gameAdapter == null) {
            gameAdapter = new GameAdapter(context);
            mlv.setAdapter(gameAdapter);
            refersh.autoRefresh();
        }
        refersh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator is stopped before the request is sent, not in the
                // request's callbacks.
                DataUtil.stopRefersh(refersh);
                queryBaseConfig(context);
            }
        });

        mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(DataUtil.isFastClick()) {
                    user = StoreUtils.init(context).getLoginUser();
                    if (user != null) {
                        Game game=gameList.get(position);
                        StoreUtils.init(context).getLocation();
                        // Names are checked in order and the first matching substring wins, e.g.
                        // "会员每日抽奖" contains "每日" and takes the daily branch. Only the recharge
                        // entry carries a class, so it is the only one started through
                        // getClassName.
                        if(game.getName().contains("充值")){
                            startActivity(new Intent(context, game.getClassName()));
                        }else if(game.getName().contains("每日")) {
                            // Each web game opens only when DataUtil.getLocationModuleIs returns
                            // true for the turntable module and the URL has text and passes
                            // RegularUtil.valiURL; otherwise the tap does nothing.
                            if (DataUtil.getLocationModuleIs(context, ModuleConfigEnum.turntable, true)) {
                                String url=game.getWebUrl();
                                if(StringUtils.hasText(url)&& RegularUtil.valiURL(url)) {
                                    // The token reaches the page as a query parameter, and passing
                                    // null content makes GameWebActivity load this URL.
                                    url = url + "?token=" + user.getToken();
                                    GameWebActivity.startAction(context, game.getName(), null, url);
                                }
                            }
                        }else if(game.getName().contains("幸运")) {
                            if (DataUtil.getLocationModuleIs(context, ModuleConfigEnum.turntable, true)) {
                                String url=game.getWebUrl();
                                if(StringUtils.hasText(url)&& RegularUtil.valiURL(url)) {
                                    url = url + "?token=" + user.getToken();
                                    GameWebActivity.startAction(context, game.getName(), null, url);
                                }
                            }
                        }else if(game.getName().contains("俄罗斯")) {
                            if (DataUtil.getLocationModuleIs(context, ModuleConfigEnum.turntable, true)) {
                                String url=game.getWebUrl();
                                if(StringUtils.hasText(url)&& RegularUtil.valiURL(url)) {
                                    url = url + "?token=" + user.getToken();
                                    GameWebActivity.startAction(context, game.getName(), null, url);
                                }
                            }
                        }
                    } else {
                        LoginActivity.startAction(context);
                    }
                }
            }
        });
    }

    /**
     * Always builds the same four entries in the same order; if no configuration is available the
     * web URLs stay null, so taps on those games do nothing.
     */
    private void refershData() {
        gameList.clear();
        BaseConfig baseConfig=DataUtil.getBaseConfig(context);
        Game lotteryGame = new Game("会员每日抽奖", "有机会得现金翻倍", R.mipmap.icon_game_lottery1,null);
        Game luckyGame = new Game("活动幸运大抽奖", "有机会得现金翻倍", R.mipmap.icon_game_lottery2,null);
        Game tetrisGame = new Game("俄罗斯方块游戏", "玩游戏高分赢福豆", R.mipmap.icon_game_russia, null);
        Game recharge = new Game("充值福币得好礼","充值有机会得大奖", R.mipmap.icon_game_recharge, RechargeActivity.class);
        if (baseConfig != null) {
            lotteryGame.setWebUrl(baseConfig.getTurntableUrl());
            luckyGame.setWebUrl(baseConfig.getLotteryUrl());
            tetrisGame.setWebUrl(baseConfig.getTetrisUrl());
        }
        gameList.add(lotteryGame);
        gameList.add(luckyGame);
        gameList.add(tetrisGame);
        gameList.add(recharge);
        gameAdapter.refersh(gameList);
    }

    /**
     * 获取基础配置
     *
     * @param context
     */
    private void queryBaseConfig(Context context) {
        // The catch covers only exceptions thrown while the request is built and subscribed;
        // failures during the request arrive in _onError.
        try {
            Api.getInstance().queryBaseConfig(context).compose(RxSchedulers.<DataBean<BaseConfig>>io_main()).subscribe(new RxSubscriber<DataBean<BaseConfig>>(context) {
                @Override
                protected void _onNext(DataBean<BaseConfig> baseConfigDataBean) {
                    // Only non-null data is stored as JSON under "BaseConfig" and updates
                    // AppConfig.registerUrl; the list is rebuilt either way.
                    if (baseConfigDataBean.getData()!=null){
                        StoreUtils.init(context).setParameter("BaseConfig", JsonUtils.toJson(baseConfigDataBean.getData()));
                        AppConfig.registerUrl = baseConfigDataBean.getData().getRegisterUrl();
                    }
                    refershData();
                }

                @Override
                protected void _onError(String message) {
                    Log.e("获取基础配置", message);
                    // The list is still rebuilt on error, using whatever configuration
                    // DataUtil.getBaseConfig returns.
                    refershData();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MData mData) {

    }
}
