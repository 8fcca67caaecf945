/*
 * Fills one row of a ranking list from a RankModel. It picks a lady-info or a man-info layout by
 * the datatype given at construction, and labels the score by timetype. The constructor inflates
 * item_rankcontent and looks up the row's views. setData then rewrites the row on each bind. A
 * holder is reused across rows, so any view a branch does not write keeps what the previous bind
 * left in it.
 */
package com.mm.michat.home.adapter;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.widget.AutofitTextView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.RankModel;

public class UserRankViewHolder extends BaseViewHolder<RankModel> {

    @BindView(R.id.rb_kaitong)
    AutofitTextView rbKaitong;
    @BindView(R.id.cirheadpho)
    CircleImageView cirheadpho;
    @BindView(R.id.ll_info)
    LinearLayout ll_Info;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.layout_ladyUserInfo)
    LinearLayout layoutLadyUserInfo;
    @BindView(R.id.rb_ladyage)
    RoundButton rbLadyAge;
    @BindView(R.id.rb_ladyWc)
    RoundButton rbLadyWc;
    @BindView(R.id.layout_ManUserInfo)
    LinearLayout layoutManUserInfo;
    @BindView(R.id.rb_manAge)
    RoundButton rbManAge;
    @BindView(R.id.rb_manaa)
    RoundButton rbManaa;
    @BindView(R.id.tv_memotext)
    TextView tvMemotext;
    @BindView(R.id.tv_rankcharmtitle)
    TextView tvRankcharmtitle;
    @BindView(R.id.tv_rankcharmvalue)
    TextView tvRankcharmvalue;
    @BindView(R.id.iv_rankupdown)
    ImageView ivRankupdown;

    boolean isFollower = false;
    boolean isSelf;
    /**
     * Both are fixed for the holder's lifetime. datatype must be non-null because setData calls
     * equals on it. timetype may be null, since it is only compared from the literal side.
     */
    String datatype;
    String timetype;

    public FragmentManager fragmentManager;

    public UserRankViewHolder(ViewGroup parent,FragmentManager fragmentManager,String datatype,String timetype) {
        super(parent, R.layout.item_rankcontent);
        this.fragmentManager = fragmentManager;
        this.datatype = datatype;
        this.timetype = timetype;
        rbKaitong = $(R.id.rb_kaitong);
        cirheadpho = $(R.id.cirheadpho);
        nickname = $(R.id.nickname);
        layoutLadyUserInfo = $(R.id.layout_ladyUserInfo);
        rbLadyAge = $(R.id.rb_ladyage);
        rbLadyWc = $(R.id.rb_ladyWc);
        layoutManUserInfo = $(R.id.layout_ManUserInfo);
        rbManAge = $(R.id.rb_manAge);
        rbManaa = $(R.id.rb_manaa);
        tvMemotext = $(R.id.tv_memotext);
        tvRankcharmtitle = $(R.id.tv_rankcharmtitle);
        tvRankcharmvalue = $(R.id.tv_rankcharmvalue);
        ivRankupdown = $(R.id.iv_rankupdown);
    }

    @Override
    public void setData(RankModel data) {
        // isSelf compares the row's user id with the session's id. A row without an id skips this,
        // so isSelf keeps the value from the previous bind.
        if (!StringUtil.isEmpty(data.userid)) {
            isSelf = (data.userid).equals(UserSession.getUserid());
        }
        // Shows the rank as the adapter position plus three, so the row at position 0 reads 3 and
        // position 4 reads 7.
        rbKaitong.setText(String.valueOf(getPosition() + 3));
        // Nickname is cleared when empty. Memotext above the gender branches is only written when
        // non-empty; otherwise the view keeps its previous text.
        if (!StringUtil.isEmpty(data.nickname)) {
            nickname.setText(data.nickname);
        } else {
            nickname.setText("");
        }
        if (!StringUtil.isEmpty(data.memotext)) {
            tvMemotext.setText(data.memotext);
        }
        // An empty photo URL loads the bundled default head drawable instead, so a recycled row
        // does not keep the previous user's picture.
        if (!StringUtil.isEmpty(data.headpho)) {
            Glide.with(cirheadpho.getContext()).asBitmap().load(data.headpho).into(cirheadpho);
        } else {
            Glide.with(cirheadpho.getContext()).asBitmap().load(R.drawable.head_default).into(cirheadpho);
        }
        // Only "nvshen" and "fuhao" are handled. Any other datatype leaves both info layouts, the
        // title and the score as the previous bind set them.
        if (datatype.equals("nvshen")) {
            layoutLadyUserInfo.setVisibility(View.VISIBLE);
            layoutManUserInfo.setVisibility(View.GONE);

            // An age that is empty or the string "0" hides the badge. The fallback text is still
            // written, but it is not visible.
            if (StringUtil.isEmpty(data.age) || data.age.equals("0")) {
                rbLadyAge.setText("未知");
                rbLadyAge.setVisibility(View.GONE);
            } else {
                rbLadyAge.setText(data.age);
                rbLadyAge.setVisibility(View.VISIBLE);
            }

            // The wc value follows the same empty-or-"0" rule. A shown value is put behind fixed
            // prefix text, so wc "85" becomes that prefix followed by 85.
            if (StringUtil.isEmpty(data.wc) || data.wc.equals("0")) {
                rbLadyWc.setText("胸围未知");
                rbLadyWc.setVisibility(View.GONE);
            } else {
                rbLadyWc.setText("胸围" + data.wc);
                rbLadyWc.setVisibility(View.VISIBLE);
            }

            // Here an empty memotext hides the view, so text kept from an earlier row is not left
            // showing.
            if (!StringUtil.isEmpty(data.memotext)) {
                tvMemotext.setText(data.memotext);
                tvMemotext.setVisibility(View.VISIBLE);
            } else {
                tvMemotext.setVisibility(View.GONE);
            }

            // The title follows timetype: day, week, month or new. Any other value, including
            // null, leaves the previous title in place.
            if ("day".equals(timetype)) {
                tvRankcharmtitle.setText("日魅力值");
            } else if ("week".equals(timetype)) {
                tvRankcharmtitle.setText("周魅力值");
            } else if ("month".equals(timetype)) {
                tvRankcharmtitle.setText("月魅力值");
            } else if ("new".equals(timetype)) {
                tvRankcharmtitle.setText("魅力值");
            }
            tvRankcharmvalue.setText(String.valueOf(data.num));
        } else if (datatype.equals("fuhao")) {
            layoutManUserInfo.setVisibility(View.VISIBLE);
            layoutLadyUserInfo.setVisibility(View.GONE);
            // The second man badge is hidden in this branch and is given no text here.
            rbManaa.setVisibility(View.GONE);
            if (StringUtil.isEmpty(data.age) || data.age.equals("0")) {
                rbManAge.setText("未知");
                rbManAge.setVisibility(View.GONE);
            } else {
                rbManAge.setText(data.age);
                rbManAge.setVisibility(View.VISIBLE);
            }
            if (!StringUtil.isEmpty(data.memotext)) {
                tvMemotext.setText(data.memotext);
                tvMemotext.setVisibility(View.VISIBLE);
            } else {
                tvMemotext.setVisibility(View.GONE);
            }
            // Same timetype mapping as the lady branch, using this branch's own label texts.
            if ("day".equals(timetype)) {
                tvRankcharmtitle.setText("日富豪值");
            } else if ("week".equals(timetype)) {
                tvRankcharmtitle.setText("周富豪值");
            } else if ("month".equals(timetype)) {
                tvRankcharmtitle.setText("月富豪值");
            } else if ("new".equals(timetype)) {
                tvRankcharmtitle.setText("富豪值");
            }
            tvRankcharmvalue.setText(String.valueOf(data.num));
        }
    }
}
