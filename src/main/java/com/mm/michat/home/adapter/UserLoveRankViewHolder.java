/*
 * Binds one row of a ranking list in which each row pairs two users: two avatars and two
 * nicknames, a value taken from num, and rank styling chosen from the holder's position. The
 * from_* fields fill the man side and the plain fields fill the lady side. Positions 0 to 2 each
 * get their own heart frames, badge, backgrounds and value colour, and their numeric label is
 * hidden. Every later position shares a fourth style and shows its 1-based number. When the
 * session sex is not "2", tapping either avatar calls UserService.getGuardInfo for the pair and
 * shows a non-null result in a GuardDialog through the constructor's FragmentManager.
 */
package com.mm.michat.home.adapter;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.shinebutton.PorterShapeImageView;
import com.mm.michat.R;
import com.mm.michat.base.utils.NoDoubleClickUtils;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.entity.GuardDetailInfo;
import com.mm.michat.home.ui.fragment.GuardDialog;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.LoveRankModel;
import com.mm.michat.personal.service.UserService;

public class UserLoveRankViewHolder extends BaseViewHolder<LoveRankModel> {

    /**
     * Used only to show GuardDialog from the avatar click callbacks, so it must still be usable
     * whenever a row can be tapped.
     */
    public FragmentManager fragmentManager;
    /**
     * Forwarded unchanged to getGuardInfo and to GuardDialog.
     */
    String timetype;
    String datatype;
    boolean isFollower = false;
    boolean isSelf;
    /**
     * One UserService per holder, shared by both avatar click listeners.
     */
    private UserService userService = new UserService();
    private FriendshipService friendshipService = new FriendshipService();
    @BindView(R.id.tv_ladynickname)
    TextView tvLadynickname;
    @BindView(R.id.tv_mannickname)
    TextView tvMannickname;
    @BindView(R.id.cirmanheadpho)
    PorterShapeImageView cirmanheadpho;
    @BindView(R.id.cirladyheadpho)
    PorterShapeImageView cirladyheadpho;
    @BindView(R.id.rl_manpho)
    RelativeLayout rlManpho;
    @BindView(R.id.rl_ladypho)
    RelativeLayout rlLadypho;
    @BindView(R.id.iv_paiming)
    ImageView ivPaiming;
    @BindView(R.id.atv_paiming)
    TextView atvPaimingno;
    @BindView(R.id.rl_paiming)
    RelativeLayout rlPaiming;
    @BindView(R.id.tv_fristrankcharmtitle)
    TextView tvFristrankcharmtitle;
    @BindView(R.id.tv_fristrankcharmvalue)
    TextView tvFristrankcharmvalue;


    public UserLoveRankViewHolder(ViewGroup parent, FragmentManager fragmentManager, String datatype, String timetype) {
        super(parent, R.layout.item_loverankcontent);
        this.fragmentManager = fragmentManager;
        this.datatype = datatype;
        this.timetype = timetype;
        // Every view is looked up here with $, so the holder is usable straight after
        // construction.
        tvLadynickname = (TextView) $(R.id.tv_ladynickname);
        tvMannickname = (TextView) $(R.id.tv_mannickname);
        cirmanheadpho = (PorterShapeImageView) $(R.id.cirmanheadpho);
        cirladyheadpho = (PorterShapeImageView) $(R.id.cirladyheadpho);
        rlManpho = (RelativeLayout) $(R.id.rl_manpho);
        rlLadypho = (RelativeLayout) $(R.id.rl_ladypho);
        ivPaiming = (ImageView) $(R.id.iv_paiming);
        atvPaimingno = (TextView) $(R.id.atv_paiming);
        rlPaiming = (RelativeLayout) $(R.id.rl_paiming);
        tvFristrankcharmtitle = (TextView) $(R.id.tv_fristrankcharmtitle);
        tvFristrankcharmvalue = (TextView) $(R.id.tv_fristrankcharmvalue);
    }

    @Override
    public void setData(final LoveRankModel data) {
        // Both nickname labels are reset to "" when the value is empty, so a recycled row does not
        // keep the previous entry's names.
        if (!StringUtil.isEmpty(data.nickname)) {
            tvLadynickname.setText(data.nickname);
        } else {
            tvLadynickname.setText("");
        }
        if (!StringUtil.isEmpty(data.from_nickname)) {
            tvMannickname.setText(data.from_nickname);
        } else {
            tvMannickname.setText("");
        }
        // Each avatar falls back to head_default, which also replaces any bitmap left over from an
        // earlier row.
        if (!StringUtil.isEmpty(data.from_headpho)) {
            Glide.with(cirmanheadpho.getContext())
                    .asBitmap()
                    .load(data.from_headpho)
                    .into(cirmanheadpho);
        } else {
            Glide.with(cirmanheadpho.getContext())
                    .asBitmap()
                    .load(R.drawable.head_default)
                    .into(cirmanheadpho);
        }
        if (!StringUtil.isEmpty(data.headpho)) {

            Glide.with(cirladyheadpho.getContext())
                    .asBitmap()
                    .load(data.headpho)
                    .into(cirladyheadpho);
        } else {
            Glide.with(cirladyheadpho.getContext())
                    .asBitmap()
                    .load(R.drawable.head_default)
                    .into(cirladyheadpho);
        }

        // Rank styling follows the holder position. Positions 0, 1 and 2 each set their own frame,
        // badge, title background and value colour, and hide the numeric label.
        if (getPosition() == 0) {
            rlManpho.setBackgroundResource(R.drawable.heartno1);
            rlLadypho.setBackgroundResource(R.drawable.heartno1);
            ivPaiming.setImageResource(R.drawable.loverankno1);
            atvPaimingno.setVisibility(View.GONE);
            tvFristrankcharmtitle.setBackgroundResource(R.drawable.bg_loverankno1);
            tvFristrankcharmvalue.setBackgroundResource(R.drawable.bg_loverankvolue1);
            tvFristrankcharmvalue.setTextColor(getContext().getResources().getColor(R.color.loverankno1));

        } else if (getPosition() == 1) {
            rlManpho.setBackgroundResource(R.drawable.heartno2);
            rlLadypho.setBackgroundResource(R.drawable.heartno2);
            ivPaiming.setImageResource(R.drawable.loverankno2);
            atvPaimingno.setVisibility(View.GONE);
            tvFristrankcharmtitle.setBackgroundResource(R.drawable.bg_loverankno2);
            tvFristrankcharmvalue.setBackgroundResource(R.drawable.bg_loverankvolue2);
            tvFristrankcharmvalue.setTextColor(getContext().getResources().getColor(R.color.loverankno2));
        } else if (getPosition() == 2) {
            rlManpho.setBackgroundResource(R.drawable.heartno3);
            rlLadypho.setBackgroundResource(R.drawable.heartno3);
            ivPaiming.setImageResource(R.drawable.loverankno3);
            atvPaimingno.setVisibility(View.GONE);
            tvFristrankcharmtitle.setBackgroundResource(R.drawable.bg_loverankno3);
            tvFristrankcharmvalue.setBackgroundResource(R.drawable.bg_loverankvolue3);
            tvFristrankcharmvalue.setTextColor(getContext().getResources().getColor(R.color.loverankno3));
        } else {
            // Position 3 and above share the fourth style and show the 1-based rank, so position 5
            // shows "6". Each branch sets every styled view and the label's visibility, so a
            // recycled row fully takes on its new rank's look.
            rlManpho.setBackgroundResource(R.drawable.heartno4);
            rlLadypho.setBackgroundResource(R.drawable.heartno4);
            ivPaiming.setImageResource(R.drawable.loverankno4);
            atvPaimingno.setVisibility(View.VISIBLE);
            atvPaimingno.setText((getPosition() + 1) + "");
            tvFristrankcharmtitle.setBackgroundResource(R.drawable.bg_loverankno4);
            tvFristrankcharmvalue.setBackgroundResource(R.drawable.bg_loverankvolue4);
            tvFristrankcharmvalue.setTextColor(getContext().getResources().getColor(R.color.loverankno4));
        }
        tvFristrankcharmvalue.setText(data.num + "");

        if (!StringUtil.isEmpty(data.userid)) {
        }
        // Click listeners are attached only when the session sex is not "2". For that value, this
        // method gives the avatars no handler.
        if (!"2".equals(UserSession.getUserSex())) {

            cirmanheadpho.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row with hide == 1 ignores taps. NoDoubleClickUtils then drops a repeated
                    // tap on the same view id.
                    if (data.hide == 1) {
                        return;
                    }
                    if (NoDoubleClickUtils.isDoubleClick(view.getId())) {
                        return;
                    }

                    // The lookup needs both user ids, and they must differ, so a row whose two ids
                    // are equal does nothing.
                    if (StringUtil.isEmpty(data.from_userid) || StringUtil.isEmpty(data.userid) || data.from_userid.equals(data.userid)) {
                        return;
                    }
                    // The request is tagged "ranking" and carries timetype. A null result or a
                    // failure shows nothing to the user.
                    userService.getGuardInfo(data.from_userid, data.userid, "ranking", timetype, new ReqCallback<GuardDetailInfo>() {
                        @Override
                        public void onSuccess(GuardDetailInfo loverankModel) {
                            if (loverankModel != null) {
                                new GuardDialog(loverankModel, data.userid, timetype, data.from_userid).show(fragmentManager);
                            }
                        }

                        @Override
                        public void onFail(int error, String message) {

                        }
                    });
                }
            });


            // The lady avatar runs the same checks and the same request with the same arguments,
            // so either avatar opens the same dialog.
            cirladyheadpho.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (data.hide == 1) {
                        return;
                    }
                    if (NoDoubleClickUtils.isDoubleClick(view.getId())) {
                        return;
                    }
                    if (StringUtil.isEmpty(data.from_userid) || StringUtil.isEmpty(data.userid) || data.from_userid.equals(data.userid)) {
                        return;
                    }
                    userService.getGuardInfo(data.from_userid, data.userid, "ranking", timetype, new ReqCallback<GuardDetailInfo>() {
                        @Override
                        public void onSuccess(GuardDetailInfo loverankModel) {
                            if (loverankModel != null) {
                                new GuardDialog(loverankModel, data.userid, timetype, data.from_userid).show(fragmentManager);
                            }
                        }

                        @Override
                        public void onFail(int error, String message) {

                        }
                    });
                }
            });
        }
    }
}
