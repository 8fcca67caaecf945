/*
 * Backs a grid of FunctionBean cells. getView binds each cell either as a url photo or as an icon
 * with a caption, and attaches a listener that calls onFunctionClick. There a url is sent straight
 * away as an image message through SendMessage. A caption is matched against fixed names to open a
 * picker, start an activity for a result, or send a custom message. Everything except the url case
 * needs an Activity context.
 */
package com.mm.michat.chat.ui.widget.emoticons.emoticonadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.mm.michat.R;
import com.mm.michat.chat.ui.activity.MyLocationActivity;
import com.mm.michat.chat.ui.widget.emoticons.FunctionBean;
import com.mm.michat.chat.utils.manager.SendMessage;
import com.mm.michat.common.activity.RecordVideo;

import java.util.ArrayList;
import java.util.Random;

/**
 * Cells of the chat's function panels. A named function runs on click; a cell whose name is a url
 * is one of the user's photos, shown as the icon and sent on click. The results of the pickers
 * come back to the chat screen's onActivityResult under the request codes it handles.
 */
public class FunctionAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<FunctionBean> functions;
    /**
     * One generator for the adapter's whole lifetime, used for the game results.
     */
    private final Random random = new Random();

    public FunctionAdapter(Context context, ArrayList<FunctionBean> functions) {
        this.context = context;
        this.functions = functions;
    }

    @Override
    public int getCount() {
        return functions.size();
    }

    @Override
    public Object getItem(int position) {
        return functions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static boolean isUrl(String name) {
        // Only the http and https prefixes count, so a host name without a scheme is shown as a
        // caption.
        return name != null && (name.startsWith("http://") || name.startsWith("https://"));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused. Each branch below resets the image, the caption's visibility and the
        // listener, so a recycled row keeps nothing of its previous bean.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_function, parent, false);
        }
        // Final so the listener captures this position's bean.
        final FunctionBean bean = functions.get(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_function);
        TextView name = (TextView) convertView.findViewById(R.id.tv_function);
        if (isUrl(bean.funcName)) {
            Glide.with(context).load(bean.funcName).into(icon);
            name.setVisibility(View.GONE);
        } else {
            icon.setImageResource(bean.icon);
            name.setVisibility(View.VISIBLE);
            name.setText(bean.funcName);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFunctionClick(bean);
            }
        });
        return convertView;
    }

    private void onFunctionClick(FunctionBean bean) {
        if (isUrl(bean.funcName)) {
            // A url cell is sent before the Activity check below, so it works from any context.
            SendMessage.getInstance().sendImageMsg(bean.funcName, false);
            return;
        }
        // Pickers and startActivityForResult need an Activity; from any other context the named
        // functions do nothing.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        // A name matching no case falls to the default and does nothing.
        switch (bean.funcName) {
            case "本地照片":
                PictureSelector.create(activity).openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.MULTIPLE).maxSelectNum(9).compress(true).forResult(188);
                break;
            case "拍摄照片":
                PictureSelector.create(activity).openCamera(PictureMimeType.ofImage()).compress(true).forResult(188);
                break;
            case "本地视频":
                PictureSelector.create(activity).openGallery(PictureMimeType.ofVideo())
                        .selectionMode(PictureConfig.SINGLE).forResult(910);
                break;
            case "拍摄视频":
                // The recorder's result comes back under 911.
                activity.startActivityForResult(new Intent(activity, RecordVideo.class), 911);
                break;
            case "索要照片":
                // Sent with no extra value, unlike the two game messages.
                SendMessage.getInstance().sendCustomMsg("askPhotoPay");
                break;
            case "位置":
                // The chosen location comes back under 1111.
                activity.startActivityForResult(new Intent(activity, MyLocationActivity.class), 1111);
                break;
            case "猜拳":
                // 1 to 3, the scissors, rock and paper images of the game message.
                SendMessage.getInstance().sendCustomMsg("caiquan", String.valueOf(random.nextInt(3) + 1));
                break;
            case "骰子":
                // nextInt(6) + 1 gives a die face from 1 to 6, sent as text.
                SendMessage.getInstance().sendCustomMsg("touzi", String.valueOf(random.nextInt(6) + 1));
                break;
            default:
                break;
        }
    }
}
