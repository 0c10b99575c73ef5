/*
 * A full-screen, transparent view that tiles the stored user's login name and name across itself
 * as rotated, staggered text. init reads the last UserBean row through LitePal once, at
 * construction. The text therefore stays the same if the record changes later. onMeasure takes the
 * display size for any dimension that is not exact, and onDraw rotates the canvas and repeats the
 * text in offset rows.
 */
package com.pelvolix.mlds.common.myview.watermask;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.pelvolix.mlds.common.base.bean.UserBean;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

public class WatermarkView extends View {
    private Context mContext;
    //水印文字内容
    private ArrayList<String> mTxts;
    //文字画笔
    private Paint mTxtPaint;

    public WatermarkView(Context context) {
        super(context);
        init(context);
    }

    public WatermarkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WatermarkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this. Login name and name are joined with no separator.
     */
    private void init(Context context) {
        mContext = context;

        mTxts = new ArrayList<>();
        UserBean bean = DataSupport.findLast(UserBean.class);
        mTxts.add(bean.getLogin_name() + bean.getName());
        // 创建画笔
        mTxtPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A dimension that is not EXACTLY takes the display size. Example: under wrap_content on a
        // 1080x1920 display, both specs become EXACTLY 1080 and 1920.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int measureWidth = widthMeasureSpec;
        int measureHeight = heightMeasureSpec;
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            measureWidth = MeasureSpec.makeMeasureSpec(dm.widthPixels, MeasureSpec.EXACTLY);
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            measureHeight = MeasureSpec.makeMeasureSpec(dm.heightPixels, MeasureSpec.EXACTLY);
        }
        super.onMeasure(measureWidth, measureHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Alpha 00 gives a fully transparent fill, so the content below stays visible.
        canvas.drawColor(Color.parseColor("#00ffffff"));

        // Alpha 0x4C is 76/255, about 30% opaque, so the light gray text stays faint.
        mTxtPaint.setColor(Color.parseColor("#4CE5E5E5"));
        mTxtPaint.setAntiAlias(true);
        //设置画笔的文字大小
        float scale = mContext.getResources().getDisplayMetrics().scaledDensity;
        // Converts 16sp to pixels and truncates the result. Example: scaledDensity 3 gives 48.5,
        // stored as 48.
        mTxtPaint.setTextSize((int) (16 * scale + 0.5f));
        //画布旋转-30度
        canvas.save();
        // The rotation turns about the canvas origin at the top-left. The column loop therefore
        // starts x at -width, so the text still covers the view after turning.
        canvas.rotate(-30);
        float txtWidth = mTxtPaint.measureText(mTxts.get(0));
        // Row spacing comes from the height. For a height of 1920, the first row is at y=192 and
        // the step is 272, giving rows at 192, 464, 736, 1008, 1280, 1552 and 1824.
        int spaceHorizontal = height / 10;
        //水印文字间纵向间距 自己调节
        int spaceVertical = spaceHorizontal + 80;
        //文字的开始位置会根据index的增加而变化,形成错落
        int index = 0;
        for (int positionY = spaceHorizontal; positionY <= height; positionY += spaceVertical) {
            // Every other row shifts right by one text width, and each copy steps two text widths.
            // The copies alternate like bricks.
            float startX = -width + (index++ % 2) * txtWidth;
            for (float positionX = startX; positionX < width; positionX += (txtWidth * 2)) {
                int offsetY = 0;
                // Each string in mTxts is drawn 50 px below the one before it.
                for (String txts : mTxts) {
                    canvas.drawText(txts, positionX, positionY + offsetY, mTxtPaint);
                    offsetY += 50;
                }
            }
        }
        // Undoes the rotation, so later drawing on this canvas is not rotated.
        canvas.restore();
    }
}
