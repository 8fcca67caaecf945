/*
 * Lets the user build a custom gift from a name, a price and a picture, then submits it through
 * GiftsService. Starting values arrive as intent extras, and initView fills the name, price and
 * picture views from them. PaseGiftPriceJson rebuilds the static price lists that the price picker
 * reads. The picture comes either from the camera (request 10010, kept as a local File and
 * uploaded with the gift) or from ChooseGiftPicActivity (request 10011, kept as a URL with no
 * file), and tailorGiftType records which path ran last. After a successful submit, a
 * RefreshTailorGiftEvent is posted on EventBus and the screen closes.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.michat.R;
import com.mm.michat.base.utils.FileUtil;
import com.mm.michat.base.utils.NoDoubleClickUtils;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.chat.ui.widget.keyboard.utils.EmoticonsKeyboardUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.utils.PictureSelectorUtil;
import com.mm.michat.home.event.RefreshTailorGiftEvent;
import com.mm.michat.home.service.GiftsService;
import com.mm.michat.personal.entity.UserConstants;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class TailorGiftCompileActivity extends MichatBaseActivity {

    @BindView(R.id.iv_giftpic)
    ImageView ivGiftpic;
    @BindView(R.id.addgiftpic)
    ImageView addgiftpic;
    @BindView(R.id.et_giftname)
    EditText etGiftname;
    @BindView(R.id.iv_cleangiftname)
    ImageView ivCleangiftname;
    @BindView(R.id.tv_giftprice)
    TextView tvGiftprice;
    @BindView(R.id.ll_giftprice)
    LinearLayout llGiftprice;
    @BindView(R.id.ll_giftbackgroud)
    LinearLayout llGiftbackgroud;
    @BindView(R.id.tv_centertitle)
    TextView tvCentertitle;
    @BindView(R.id.iv_topback)
    ImageView ivTopback;
    @BindView(R.id.tv_right)
    TextView tvRight;

    /**
     * Selects the picture source in setGiftPic: 10010 loads giftUrl as a local file, 10011 loads
     * it as a URL, and any other value, including the default 0, shows the placeholder image.
     */
    int tailorGiftType;
    /**
     * Sent with the gift on submit. PaseGiftPriceJson replaces it with the first kept price key
     * whenever that list is non-empty, and the picker overwrites it with the picked key.
     */
    int giftPrice;
    String giftName;
    /**
     * Is -1 when the intent has no giftId. It is passed unchanged to both addCustomGift calls.
     */
    int giftid;
    String giftUrl;         //礼物URL

    String giftmode;        //礼物类型   custom自定义   system系统默认

    LinkedHashMap<String, String> priceMap = new LinkedHashMap<>();

    /**
     * Set only by setGiftPic on the camera path and cleared on the existing-picture path. Whether
     * it is null decides which addCustomGift overload the submit uses.
     */
    File giftPicFile;
    GiftsService giftService = new GiftsService();

    /**
     * These are static, so every instance shares both lists, and each PaseGiftPriceJson call
     * clears and refills them. giftPriceKey.get(i) is the price behind the picker label
     * giftPriceValue.get(i), so the two lists must keep the same length and order.
     */
    static List<Integer> giftPriceKey = new ArrayList<>();
    static List<String> giftPriceValue = new ArrayList<>();


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tailorgiftcompile;
    }

    @Override
    protected void getIntentData() {
        // Missing extras give 0 for type and price, which means the placeholder picture is shown
        // and every stored price key passes the floor in PaseGiftPriceJson.
        tailorGiftType = getIntent().getIntExtra("tailorGift", 0);
        giftPrice = getIntent().getIntExtra("giftPrice", 0);
        giftid = getIntent().getIntExtra("giftId", -1);
        giftName = getIntent().getStringExtra("giftName");
        giftUrl = getIntent().getStringExtra("giftUrl");
        giftmode = getIntent().getStringExtra("giftmode");
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        // The filter and watcher go on before setGiftName writes the initial text, so that text
        // also passes through the byte filter and sets the clear button's visibility.
        setGiftNameParame();

        // Must run before setGiftPrice, because it can replace giftPrice with the first allowed
        // key and the label should show that value.
        PaseGiftPriceJson();

        setGiftPic();
        setGiftPrice();
        setGiftName();
    }

    private void setGiftName() {

        if (!StringUtil.isEmpty(giftName)) {
            etGiftname.setText(giftName);
            etGiftname.setSelection(giftName.trim().length());
        } else {
            etGiftname.setText("");
        }
    }

    private void setGiftPrice() {
        // Zero means no price is set, so the label is left as it is.
        if (giftPrice != 0) {
            tvGiftprice.setText(giftPrice + "");
        }
    }


    private void setGiftPic() {
        // Skipping the memory cache makes each call read the image again from the disk cache or
        // its source. A failed load shows the empty-gift image.
        RequestOptions requestOptions = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .dontAnimate()
                .error(R.mipmap.recycleview_giftsenpty);
        if (tailorGiftType == 10010) {
            // On this path giftUrl holds the local path from the picture selector. Keeping the
            // File lets the submit upload it.
            giftPicFile = FileUtil.getFileByPath(giftUrl);
            Glide.with(TailorGiftCompileActivity.this)
                    .load(giftPicFile)
                    .apply(requestOptions).into(ivGiftpic);
        } else if (tailorGiftType == 10011) {
            Glide.with(TailorGiftCompileActivity.this)
                    .load(giftUrl)
                    .apply(requestOptions).into(ivGiftpic);
        } else {
            RequestOptions requestOptions1 = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate();
            Glide.with(TailorGiftCompileActivity.this).load(R.mipmap.recycleview_giftsenpty).apply(requestOptions).into(ivGiftpic);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // Limits the gift name to 12 bytes in GB18030
    InputFilter inputFilter = new InputFilter() {
        // Caps the gift name at 12 bytes in GB18030, e.g. 12 ASCII letters or 6 common Chinese
        // characters. An insert that would pass the cap is dropped whole, not cut down. The
        // current text counts, except any selected part the edit would replace.
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            try {
                // Bytes after the edit = current bytes - bytes of the replaced range + bytes of
                // the insert. Example: with 12 ASCII letters already typed, one more letter gives
                // 12 - 0 + 1 = 13, so it is dropped, while replacing one selected letter gives 12
                // - 1 + 1 = 12 and is kept.
                if (dest.toString().getBytes("GB18030").length - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length + source.toString().getBytes("GB18030").length > 12) {
                    return "";
                }

                // A plain deletion (an empty source over a non-empty range) has already passed the
                // byte check, since it only lowers the count. The empty result leaves the removal
                // as requested.
                if (source.length() < 1 && (dend - dstart) >= 1) {
                    return "";
                }

                return source;

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // If GB18030 is unsupported, every edit is refused.
                return "";
            }
        }
    };

    @OnClick({R.id.iv_topback, R.id.tv_right, R.id.iv_cleangiftname, R.id.ll_giftprice, R.id.tv_giftprice, R.id.addgiftpic, R.id.ll_giftbackgroud})
    public void onViewClicked(View view) {
        // A tap that NoDoubleClickUtils reports as a double click on this view id is ignored.
        if (NoDoubleClickUtils.isDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_cleangiftname:
                etGiftname.setText("");
                break;
            case R.id.tv_giftprice:
            case R.id.ll_giftprice:

                // The list is empty when, for example, PaseGiftPriceJson kept no key at or above
                // the current price. In that case no picker opens.
                if (giftPriceValue.size() == 0) {
                    ToastUtil.showShortToastCenter("");
                    return;
                }
                // The picker shows the labels, and the picked position indexes giftPriceKey to get
                // the matching numeric price.
                OptionPicker picker = (OptionPicker) AppConstants.setPickerConfig(new OptionPicker(this, giftPriceValue));
                picker.setCycleDisable(true);
                picker.setSelectedIndex(0);

                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int position, String s) {
                        // Example: picking the second label sets both the text and giftPrice from
                        // giftPriceKey.get(1).
                        tvGiftprice.setText(giftPriceKey.get(position) + "");
                        giftPrice = giftPriceKey.get(position);

                    }
                });

                picker.show();
                break;

            case R.id.iv_topback:
                finish();
                break;

            case R.id.addgiftpic:

                ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // A which of 1 opens the camera with request code 10010, and 2 opens
                        // ChooseGiftPicActivity with 10011. Both results come back through
                        // onActivityResult.
                        switch (which) {
                            case 1:
                                PictureSelectorUtil.TakePictureForTailorGift(TailorGiftCompileActivity.this, 10010);
                                break;
                            case 2:
                                Intent intent = new Intent(TailorGiftCompileActivity.this, ChooseGiftPicActivity.class);
                                startActivityForResult(intent, 10011);
                                break;
                        }
                    }
                };

                // The two items offer uploading one's own picture or reusing an existing gift
                // picture, and both are routed to the listener above.
                new ActionSheetDialog(TailorGiftCompileActivity.this)
                        .builder().setCancelable(false).setCanceledOnTouchOutside(true)
                        .addSheetItem("自己上传礼物图片", ActionSheetDialog.SheetItemColor.Blue, listener)
                        .addSheetItem("使用现有礼物图片", ActionSheetDialog.SheetItemColor.Blue, listener)
                        .show();
                break;
            case R.id.ll_giftbackgroud:
                // Tapping the background only hides the soft keyboard.
                EmoticonsKeyboardUtils.closeSoftKeyboard(this);
                break;
            case R.id.tv_right:

                // Trimming means surrounding spaces are never sent.
                giftName = etGiftname.getText().toString().trim();

                if (StringUtil.isEmpty(giftName)) {
                    ToastUtil.showShortToastCenter("请输入礼物名称");
                    return;
                }

                // A File exists only after the camera path, so this branch uploads the picture.
                // Otherwise the overload without a file is used, as on the existing-picture path
                // where giftPicFile is cleared.
                if (giftPicFile != null) {
                    giftService.addCustomGift(giftmode, giftName, giftPrice, giftid, giftPicFile, new ReqCallback<String>() {
                        @Override
                        public void onSuccess(String message) {
                            // Listeners of RefreshTailorGiftEvent are told to reload before this
                            // screen closes. On failure, the screen stays open and shows the
                            // error.
                            EventBus.getDefault().post(new RefreshTailorGiftEvent());
                            ToastUtil.showShortToastCenter(message);
                            finish();
                        }

                        @Override
                        public void onFail(int errCode, String errMsg) {
                            ToastUtil.showShortToastCenter(errMsg);
                        }
                    });
                } else {
                    giftService.addCustomGift(giftmode, giftName, giftPrice, giftid, new ReqCallback<String>() {
                        @Override
                        public void onSuccess(String message) {
                            EventBus.getDefault().post(new RefreshTailorGiftEvent());
                            ToastUtil.showShortToastCenter(message);
                            finish();
                        }

                        @Override
                        public void onFail(int errCode, String errMsg) {
                            ToastUtil.showShortToastCenter(errMsg);
                        }
                    });
                }

                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed results are ignored, so the current picture and price stay as they
        // are.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10010:     //照相

                    // The camera path marks the gift as custom and makes setGiftPic load from a
                    // local file.
                    tailorGiftType = 10010;
                    giftmode = "custom";

                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(intent);
                    // Only the first selected item is used, and its compressed copy is preferred
                    // over the cropped path. With an empty result, giftUrl keeps its old value.
                    if (selectList.size() != 0) {
                        if (selectList.get(0).isCompressed()) {
                            giftUrl = selectList.get(0).getCompressPath();
                        } else {
                            giftUrl = selectList.get(0).getCutPath();
                        }
                    }
                    setGiftPic();

                    break;
                case 10011:     //使用现有礼物

                    giftName = intent.getStringExtra("giftBeanName");
                    // Example: with a current price of 20 and a chosen gift priced 50, giftPrice
                    // becomes 50; PaseGiftPriceJson then keeps only keys at or above 50 and sets
                    // giftPrice to the first of them. A lower or equal price keeps the current
                    // choice and list.
                    int giftPrice_ = Integer.valueOf(intent.getStringExtra("giftBeanPrice"));
                    if (giftPrice_ > giftPrice) {
                        giftPrice = giftPrice_;
                        PaseGiftPriceJson();
                    }

                    giftUrl = intent.getStringExtra("giftBeanUrl");
                    giftmode = "system";
                    tailorGiftType = 10011;
                    giftPicFile = null;  //传网络图片不需要file礼物

                    // All three views are refreshed because the chosen gift supplies the name, the
                    // price and the picture.
                    setGiftPic();
                    setGiftPrice();
                    setGiftName();

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the picker lists from the JSON stored under giftprice, whose keys are prices and
     * whose values are labels. Only keys at or above the current giftPrice are kept, in the order
     * JSONObject.keys() yields them, and giftPrice becomes the first kept key. Example:
     * {"10":"a","50":"b"} with giftPrice 20 keeps only 50 and sets giftPrice to 50. A missing
     * value or any parse failure, such as a non-numeric key, falls back to the UserConstants
     * arrays with no floor.
     */
    public void PaseGiftPriceJson() {
        SPUtil spUtil = new SPUtil("michat_systemsetting");
        String giftPriceArray = spUtil.getString("giftprice");
        if (!StringUtil.isEmpty(giftPriceArray)) {
            giftPriceKey.clear();
            giftPriceValue.clear();
            try {
                JSONObject jsonObject = new JSONObject(giftPriceArray);
                Iterator iterator = jsonObject.keys();
                // Keys are collected first and their labels looked up afterwards, so both lists
                // end up in the same order.
                ArrayList tempKey = new ArrayList();

                while (iterator.hasNext()) {
                    String json_key = (String) iterator.next();
                    if (Integer.valueOf(json_key) >= giftPrice) {
                        tempKey.add(json_key);
                        giftPriceKey.add(Integer.valueOf(json_key));
                    }
                }
                for (int i = 0; i < tempKey.size(); i++) {
                    String json_value = jsonObject.optString((String) tempKey.get(i));
                    giftPriceValue.add(json_value);
                }
                // If no key reaches the floor, both lists stay empty and giftPrice is unchanged.
                if (giftPriceKey.size() != 0) {
                    giftPrice = giftPriceKey.get(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Clearing again drops any entries added before the failure, so the fallback lists
                // start empty and stay parallel.
                giftPriceKey.clear();
                giftPriceValue.clear();
                for (int i = 0; i < UserConstants.GIFTPRICE_KEY.length; i++) {
                    // GIFTPRICE_VALUE must be at least as long as GIFTPRICE_KEY, since it is read
                    // at every index of the key array.
                    giftPriceKey.add(i, Integer.valueOf(UserConstants.GIFTPRICE_KEY[i]));
                    giftPriceValue.add(UserConstants.GIFTPRICE_VALUE[i]);

                }
                if (giftPriceKey.size() != 0) {
                    giftPrice = giftPriceKey.get(0);
                }
            }
        } else {
            // This is the same fallback as the parse-failure branch, used when nothing is stored.
            giftPriceKey.clear();
            giftPriceValue.clear();
            for (int i = 0; i < UserConstants.GIFTPRICE_KEY.length; i++) {
                giftPriceKey.add(i, Integer.valueOf(UserConstants.GIFTPRICE_KEY[i]));
                giftPriceValue.add(UserConstants.GIFTPRICE_VALUE[i]);
            }
            if (giftPriceKey.size() != 0) {
                giftPrice = giftPriceKey.get(0);
            }
        }

    }


    private void setGiftNameParame() {
        // setFilters replaces any filters already on the field with the byte-limit filter alone.
        etGiftname.setFilters(new InputFilter[]{inputFilter});
        etGiftname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while the field has text.
                if (TextUtils.isEmpty(etGiftname.getText())) {
                    ivCleangiftname.setVisibility(View.GONE);
                } else {
                    ivCleangiftname.setVisibility(View.VISIBLE);
                }
                etGiftname.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

}
