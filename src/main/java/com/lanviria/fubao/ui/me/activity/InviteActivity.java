/*
 * Builds the invite screen: the user's invite count and reward, a hint for the next reward tier,
 * rows of reward tiers, a share button and an invite record link. init starts queryUserInvite and
 * queryBaseConfig; queryUserInvite calls queryInviteSys after both success and failure, so the
 * tier rows are built after rdto is set when the user request succeeded. queryBaseConfig stores
 * the base config and replaces AppConfig.registerUrl, while tvUrl is filled once from that field
 * in init.
 */
package com.lanviria.fubao.ui.me.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanviria.fubao.R;
import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.base.BaseAppActivity;
import com.lanviria.fubao.bean.DataBean;
import com.lanviria.fubao.common.baserx.RxSchedulers;
import com.lanviria.fubao.common.baserx.RxSubscriber;
import com.lanviria.fubao.common.commonutils.JsonUtils;
import com.lanviria.fubao.db.StoreUtils;
import com.lanviria.fubao.enums.CoinEnum;
import com.lanviria.fubao.model.MData;
import com.lanviria.fubao.ui.me.adapter.InviteAdapter;
import com.lanviria.fubao.ui.me.entity.Invite;
import com.lanviria.fubao.ui.me.entity.InviteRDTO;
import com.lanviria.fubao.ui.me.entity.InviteSys;
import com.lanviria.fubao.ui.other.entity.BaseConfig;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.widget.MyListView;

import config.AppConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InviteActivity extends BaseAppActivity implements View.OnClickListener {

    @BindView(R.id.lv)
    MyListView lv;
    /**
     * Reused across loads; queryInviteSys clears it before rebuilding, and each element is one row
     * of up to five tiers.
     */
    List<Invite> list = new ArrayList<>();
    InviteAdapter adapter;
    @BindView(R.id.tv_invite_value)
    TextView tvInviteValue;
    @BindView(R.id.tv_reward_value)
    TextView tvRewardValue;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_rewards_value)
    TextView tvRewardsValue;
    @BindView(R.id.tv_url)
    TextView tvUrl;
    /**
     * 用户邀请信息
     */
    InviteRDTO rdto;
    @Override
    public int getLayoutId() {
        return R.layout.activity_invite;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        init();
        bindListener();
    }


    @Override
    public void init() {
        DataUtil.setFocusTv(title);
        setTitle(getResources().getString(R.string.share_friend));
        setRightTile(getResources().getString(R.string.invite_record));
        adapter = new InviteAdapter(this);
        lv.setAdapter(adapter);
        // queryUserInvite and queryBaseConfig are independent requests whose responses may come
        // back in either order; queryInviteSys is not started here but from queryUserInvite's
        // callbacks.
        queryUserInvite(this);
        queryBaseConfig(this);
        // Shows the register link held in AppConfig at this moment; queryBaseConfig's later update
        // does not rewrite this view.
        tvUrl.setText(AppConfig.registerUrl);
    }

    @Override
    public void bindListener() {
        setBackOnClickListener();
        setRightTileClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataUtil.startActivity(mContext, InviteRecordActivity.class);
            }
        });
    }


    @OnClick({R.id.btn_share})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share:
                // Sharing goes ahead only when DataUtil.isFastClick returns true.
                if (DataUtil.isFastClick()) {
                    String url = DataUtil.getShareUrl(InviteActivity.this);
                    shareCustom(url, getResources().getString(R.string.app_name), "https://static.example/logo.png", getResources().getString(R.string.share_text));
                }
                break;
        }
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MData data) {

    }


    /***
     * 获取用户邀请信息
     */
    private void queryUserInvite(final Context context) {
        try {
            Api.getInstance().queryUserInvite(context)
                    .compose(RxSchedulers.<DataBean<InviteRDTO>>io_main())
                    .subscribe(new RxSubscriber<DataBean<InviteRDTO>>(context) {
                        @Override
                        protected void _onNext(DataBean<InviteRDTO> t) {
                            if (t.getData() != null) {
                                rdto = t.getData();
                                String unit = context.getResources().getString(R.string.fd);
                                // The unit label defaults to the fd string and switches to fb only
                                // when the coin equals CoinEnum.FB.toString().
                                if (rdto.getCoin().equals(CoinEnum.FB.toString())) {
                                    unit = context.getResources().getString(R.string.fb);
                                }
                                if (rdto.getRewardAmount() != null) {
                                    // The reward line is written only when a reward amount is
                                    // present, formatted with DataUtil.numberTwo and followed by
                                    // the unit.
                                    tvRewardValue.setText(DataUtil.numberTwo(rdto.getRewardAmount().doubleValue()) + unit);
                                }
                                if (rdto.getRewardAmount() != null) {
                                    tvRewardValue.setText(DataUtil.numberTwo(rdto.getRewardAmount().doubleValue()) + unit);
                                }
                                tvInviteValue.setText(rdto.getInviteNumber().toString() + "人");
                                // Invites still needed for the next tier: with diffInviteNumber 10
                                // and inviteNumber 7 this is 3 and the hint reads 差3人 plus the
                                // formatted diffRewardAmount and unit; at 0 or below the hint view
                                // keeps its earlier text.
                                Integer missingInvites = rdto.getDiffInviteNumber() - rdto.getInviteNumber();
                                double diffReward = rdto.getDiffRewardAmount().doubleValue();
                                //当前领取奖励（服务器未给出时为 0）
                                double reward = rdto.getRewardAmount() == null ? 0 : rdto.getRewardAmount().doubleValue();
                                if (missingInvites > 0) {
                                    String hint = "差" + missingInvites + "人，领取" + DataUtil.numberTwo(rdto.getDiffRewardAmount())
                                            + unit + "奖励";
                                    tvRewardsValue.setText(hint);
                                }

                            }
                            // Called on both paths so the tier rows load even when the user
                            // request fails; in that case rdto stays null and rows carry no invite
                            // number.
                            queryInviteSys(context);
                        }

                        @Override
                        protected void _onError(String message) {
                            Log.e("获取用户邀请信息", "" + message);
                            queryInviteSys(context);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /***
     * 获取邀请配置
     */
    private void queryInviteSys(final Context context) {
        try {
            Api.getInstance().queryInviteSys(context)
                    .compose(RxSchedulers.<DataBean<List<InviteSys>>>io_main())
                    .subscribe(new RxSubscriber<DataBean<List<InviteSys>>>(context) {
                        @Override
                        protected void _onNext(DataBean<List<InviteSys>> t) {
                            // Sorts tiers by invite count and splits them into rows of five; 12
                            // tiers give rowCount = ceil(12 / 5) = 3 rows holding 5, 5 and 2.
                            if (t.getData() != null && t.getData().size() > 0) {
                                // Cleared first so a repeated call does not append the same rows
                                // twice.
                                list.clear();
                                int rowCount = BigDecimal.valueOf(t.getData().size()).divide(BigDecimal.valueOf(5.0), 0, BigDecimal.ROUND_UP).intValue();

                                // One slot per row; the slots stay null until the loop reaches
                                // each row's first index.
                                List<String>[] amountLists = new List[rowCount];
                                List<Integer>[] numberLists = new List[rowCount];
                                //按邀请人数排序
                                ListSort(t.getData());
                                // ListSort has already reordered the server's list in place, so
                                // index i follows ascending invite count.
                                for (int i = 0; i < t.getData().size(); i++) {
                                    InviteSys inviteSys = t.getData().get(i);
                                    //当前点位。每5条记录为1点
                                    BigDecimal site = BigDecimal.valueOf(i).divide(BigDecimal.valueOf(5.0), 0, BigDecimal.ROUND_DOWN);
                                    //第1、6....条记录进行容器创建
                                    if (i % 5 == 0) {
                                        // Row site.intValue() is floor(i / 5): i = 7 gives 1. Its
                                        // lists are created at the row's first index, so every
                                        // later add in the row finds them.
                                        amountLists[site.intValue()] = new ArrayList<String>();
                                        numberLists[site.intValue()] = new ArrayList<Integer>();
                                    }
                                    // Each tier adds its reward formatted by numberZero and its
                                    // invite count at the same position, keeping the two lists
                                    // aligned.
                                    amountLists[site.intValue()].add(DataUtil.numberZero(inviteSys.getRewardAmount().doubleValue()));
                                    numberLists[site.intValue()].add(inviteSys.getInviteCount());

                                    // A row closes at i = 4, 9, 14 and so on; the else branch
                                    // closes a last row shorter than five. With 12 tiers rows
                                    // close at i = 4, 9 and 11, and with 10 tiers the last index
                                    // already meets this test, so no row is added twice.
                                    if ((i + 1) % 5 == 0 && i > 0) {
                                        //每满5条记录生成一组
                                        Invite invite = new Invite();
                                        invite.setAmountList(amountLists[site.intValue()]);
                                        invite.setNumberList(numberLists[site.intValue()]);
                                        if (rdto != null) {
                                            // Every row gets the same invite number from rdto,
                                            // left unset when rdto is null.
                                            invite.setNumber(rdto.getInviteNumber());
                                        }
                                        list.add(invite);
                                    } else if (i == t.getData().size() - 1) {//最后不足5条的记录生成一组
                                        Invite invite = new Invite();
                                        invite.setAmountList(amountLists[site.intValue()]);
                                        invite.setNumberList(numberLists[site.intValue()]);
                                        if (rdto != null) {
                                            invite.setNumber(rdto.getInviteNumber());
                                        }
                                        list.add(invite);
                                    }
                                }
                                // The adapter is refreshed only when tiers arrived; an empty or
                                // missing response leaves the rows shown before.
                                adapter.refersh(list);
                            }
                        }

                        @Override
                        protected void _onError(String message) {
                            Log.e("获取邀请配置", "" + message);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取基础配置
     */
    private void queryBaseConfig(final Context context) {
        try {
            Api.getInstance().queryBaseConfig(context)
                    .compose(RxSchedulers.<DataBean<BaseConfig>>io_main())
                    .subscribe(new RxSubscriber<DataBean<BaseConfig>>(context) {
                        @Override
                        protected void _onNext(DataBean<BaseConfig> t) {
                            if (t.getData() != null) {
                                // The whole config is kept as JSON under the key BaseConfig, and
                                // registerUrl is updated for later readers of AppConfig.
                                StoreUtils.init(context).setParameter("BaseConfig", JsonUtils.toJson(t.getData()));
                                AppConfig.registerUrl = t.getData().getRegisterUrl();
                            }
                        }

                        @Override
                        protected void _onError(String message) {
                            Log.e("获取基础配置", message);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * list排序
     *
     * @param lt
     */
    public static void ListSort(List<InviteSys> lt) {
        // Sorts the list in place by ascending invite count; if comparing throws, the exception is
        // printed and the pair counts as equal.
        Collections.sort(lt, new Comparator<InviteSys>() {
            @Override
            public int compare(InviteSys o1, InviteSys o2) {
                try {
                    if (o1.getInviteCount() > o2.getInviteCount()) {
                        return 1;
                    } else if (o1.getInviteCount() < o2.getInviteCount()) {
                        return -1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
    }

    /***
     * list排序
     *
     * @param lt
     */
    public static void ListSortStr(List<String> lt) {
        // Sorts numeric strings by their double value, ascending; a string that does not parse
        // makes the pair count as equal.
        Collections.sort(lt, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                try {
                    if (Double.parseDouble(o1) > Double.parseDouble(o2)) {
                        return 1;
                    } else if (Double.parseDouble(o1) < Double.parseDouble(o2)) {
                        return -1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
    }

    /***
     * list排序
     *
     * @param lt
     */
    public static void ListSortInt(List<Integer> lt) {
        // Ascending order of the integers; a null element makes the comparison throw, and that
        // pair then counts as equal.
        Collections.sort(lt, new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                try {
                    if (o1 > o2) {
                        return 1;
                    } else if (o1 < o2) {
                        return -1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
    }
}
