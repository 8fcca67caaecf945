// Stand-in for PictureSelector's UGC RecordProgressView (com.luck.picture.lib.ugc): small working replacement, a
// bar of the recorded time split into clips, with the minimum length marked and the last clip selectable/deletable.
package com.luck.picture.lib.ugc.shortvideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RecordProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** End of each finished clip, in ms from the start of the recording. */
    private final List<Integer> clipEnds = new ArrayList<>();
    private int maxDuration = 1;
    private int minDuration;
    private int progress;
    private boolean lastSelected;

    public RecordProgressView(Context context) {
        super(context);
    }

    public RecordProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = Math.max(1, maxDuration);
        invalidate();
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
        invalidate();
    }

    /** Total recorded time in ms, the clip in progress included. */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /** The clip in progress ends here. */
    public void clipComplete() {
        clipEnds.add(progress);
        lastSelected = false;
        invalidate();
    }

    /** Marks the last clip for deletion. */
    public void selectLast() {
        lastSelected = !clipEnds.isEmpty();
        invalidate();
    }

    public void deleteLast() {
        if (!clipEnds.isEmpty()) {
            clipEnds.remove(clipEnds.size() - 1);
            progress = clipEnds.isEmpty() ? 0 : clipEnds.get(clipEnds.size() - 1);
        }
        lastSelected = false;
        invalidate();
    }

    public void release() {
        clipEnds.clear();
        progress = 0;
        lastSelected = false;
    }

    private float x(int ms) {
        return getWidth() * Math.min(1f, ms / (float) maxDuration);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getHeight();
        paint.setColor(0x66000000);
        canvas.drawRect(0, 0, getWidth(), h, paint);
        paint.setColor(0xFFFF584C);
        canvas.drawRect(0, 0, x(progress), h, paint);
        if (lastSelected) {
            int start = clipEnds.size() > 1 ? clipEnds.get(clipEnds.size() - 2) : 0;
            paint.setColor(0xFFFFC000);
            canvas.drawRect(x(start), 0, x(clipEnds.get(clipEnds.size() - 1)), h, paint);
        }
        paint.setColor(Color.WHITE);
        for (int end : clipEnds) {
            if (end <= progress) {
                canvas.drawRect(x(end) - 2, 0, x(end), h, paint);
            }
        }
        if (progress < minDuration) {
            canvas.drawRect(x(minDuration) - 2, 0, x(minDuration), h, paint);
        }
    }
}
