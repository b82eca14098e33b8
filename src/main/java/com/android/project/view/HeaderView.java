/*
 * Builds a header bar inside a RelativeLayout by creating its child views in code: a centred
 * title, a view at the left edge and a view at the right edge. Each setter makes a fresh TextView,
 * Button or ImageButton, sets its layout rules, padding, text size and colour, attaches any click
 * listener and adds it with addView. Some setters return the new child so the caller can restyle
 * it later. Left-side views all take the id R.id.left_btn and right-side views R.id.right_btn.
 * Nothing is removed or replaced, so calling two right-side setters stacks two children with the
 * same id at the same edge.
 */
package com.android.project.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.android.project.R;
import com.android.project.util.ConvertToUtils;
import com.android.project.util.DeviceUtils;
import com.android.project.util.ScreenUtils;

public class HeaderView extends RelativeLayout {

    /**
     * Kept from the constructor argument and used for resource lookups such as colours, drawables
     * and dp conversions; the children themselves are created with getContext().
     */
    private Context context;
    /**
     * Horizontal padding shared by most children. It is computed once in initView from
     * ConvertToUtils.dipToPX(getContext(), 10), so the setters do not convert it again.
     */
    private int dp10;

    /**
     * All three constructors end in initView, so headers built in code and headers inflated from
     * XML get the same id rule and padding value.
     */
    public HeaderView(Context context) {
        super(context);
        initView(context);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @SuppressLint("ResourceType")
    private void initView(Context context) {
        // An id of 0 or below, such as View.NO_ID (-1), means no id was given in code or XML. Only
        // then is R.id.header_view assigned, so an android:id from a layout file is kept.
        if (getId() <= 0) setId(R.id.header_view);
        this.context = context;
        dp10 = ConvertToUtils.dipToPX(getContext(), 10);
    }

    /**
     * Adds a one-line title centred horizontally at full height. The 50dp margins from
     * DeviceUtils.dipToPX reserve space at both edges, and text longer than the space left is cut
     * with an ellipsis at the end. Returns the TextView so callers can change it later.
     */
    public TextView setTitle(CharSequence title) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        int sideMargin = DeviceUtils.dipToPX(context, 50);
        layoutParams.setMargins(sideMargin, 0, sideMargin, 0);
        TextView title_text = new TextView(getContext());
        title_text.setText(title);
        title_text.setLayoutParams(layoutParams);
        title_text.setGravity(Gravity.CENTER);
        // setTextSize(float) takes scaled pixels, so 17 follows the user's font scale.
        title_text.setTextSize(17.0f);
        title_text.setMaxLines(1);
        // Fake bold thickens the glyph strokes through the Paint, with no bold typeface needed. Of
        // the three title setters, only this one does it.
        title_text.getPaint().setFakeBoldText(true);
        title_text.setEllipsize(TextUtils.TruncateAt.END);
        title_text.setTextColor(ContextCompat.getColor(context, R.color.head_title_color));
        addView(title_text);
        return title_text;
    }


    /**
     * Same layout as setTitle(CharSequence), but the text is not fake-bold. color is a colour
     * resource id resolved by ContextCompat.getColor, not a colour value.
     */
    public TextView setTitle(CharSequence title, @ColorRes int color) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        int sideMargin = DeviceUtils.dipToPX(context, 50);
        layoutParams.setMargins(sideMargin, 0, sideMargin, 0);
        TextView title_text = new TextView(getContext());
        title_text.setText(title);
        title_text.setLayoutParams(layoutParams);
        title_text.setGravity(Gravity.CENTER);
        title_text.setTextSize(17.0f);
        title_text.setMaxLines(1);
        title_text.setEllipsize(TextUtils.TruncateAt.END);
        title_text.setTextColor(ContextCompat.getColor(context, color));
        addView(title_text);
        return title_text;
    }

    /**
     * Same title layout at 16sp, not bold, coloured from R.color.white.
     */
    public TextView setTitleWhite(CharSequence title) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        int sideMargin = DeviceUtils.dipToPX(context, 50);
        layoutParams.setMargins(sideMargin, 0, sideMargin, 0);
        TextView title_text = new TextView(getContext());
        title_text.setText(title);
        title_text.setLayoutParams(layoutParams);
        title_text.setGravity(Gravity.CENTER);
        title_text.setTextSize(16.0f);
        title_text.setMaxLines(1);
        title_text.setEllipsize(TextUtils.TruncateAt.END);
        title_text.setTextColor(ContextCompat.getColor(context, R.color.white));
        addView(title_text);
        return title_text;
    }

    /**
     * Adds a text Button at the left edge, full height and as wide as its text plus dp10 on each
     * side. No click listener is set here, but callers can find the Button by R.id.left_btn.
     */
    public void setLeftButton(String title) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        Button button = new Button(getContext());
        button.setId(R.id.left_btn);
        button.setPadding(dp10, 0, dp10, 0);
        button.setText(title);
        button.setLayoutParams(layoutParams);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(15.0f);
        button.setTextColor(Color.WHITE);
        addView(button);
    }

    /**
     * Left-side text that closes the screen. A click casts getContext() to Activity and calls
     * finish(), so the header must be created with an Activity context, not an application context
     * or a wrapper around one.
     */
    public void setLeftText(String title) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        TextView title_text = new TextView(getContext());
        title_text.setId(R.id.left_btn);
        title_text.setPadding(dp10, 0, dp10, 0);
        title_text.setText(title);
        title_text.setLayoutParams(layoutParams);
        title_text.setGravity(Gravity.CENTER);
        title_text.setTextSize(15.0f);
        title_text.setTextColor(getResources().getColor(R.color.color_333333));
        title_text.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
        addView(title_text);
    }


    /**
     * Image back button with the default action: passing null makes the two-argument overload
     * install the finish() listener.
     */
    public void setLeftButton(@DrawableRes int res) {
        setLeftButton(res, null);
    }

    /**
     * Adds an ImageButton sized 100 by 65 raw pixels, since LayoutParams take pixels, not dp. It
     * is centred vertically with no horizontal rule, so RelativeLayout places it at the left. A
     * null listener falls back to finishing the hosting Activity, which needs an Activity context.
     */
    public void setLeftButton(@DrawableRes int res, View.OnClickListener listener) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                100, 65);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        ImageButton button = new ImageButton(getContext());
        button.setId(R.id.left_btn);
        button.setLayoutParams(layoutParams);
        // 30 px left padding and none on the right. CENTER_INSIDE then scales the image down only
        // if it does not fit the padded area; it never enlarges it.
        button.setPadding(30, 0, 0, 0);
        button.setImageResource(res);
        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Resource 0 removes the default button background, so only the image is drawn.
        button.setBackgroundResource(0);
        button.setOnClickListener(listener != null ? listener : new OnClickListener() {

            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
        addView(button);
    }

    /**
     * Shortcut to the width overload with WRAP_CONTENT, so the Button is only as wide as its text
     * and padding.
     */
    public Button setRightButton(String right_title, OnClickListener listener) {
        return setRightButton(right_title, RelativeLayout.LayoutParams.WRAP_CONTENT, listener);
    }

    /**
     * Right-edge Button with 17sp text in a fixed opaque colour built with Color.argb. Unlike
     * setRightButton, it keeps the default padding and caps setting and returns nothing.
     */
    public void setRightPublishButton(String right_title, OnClickListener listener) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        Button button = new Button(getContext());
        button.setId(R.id.right_btn);
        button.setText(right_title);
        button.setLayoutParams(layoutParams);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(17.0f);
        button.setTextColor(Color.argb(255, 249, 116, 58));
        button.setBackgroundResource(0);
        button.setOnClickListener(listener);
        addView(button);
    }

    /**
     * width is in pixels or is a LayoutParams constant such as WRAP_CONTENT. The text sits at the
     * right and is centred vertically, with dp10 on the left and 15dp from ScreenUtils.dip2px on
     * the right. setAllCaps(false) keeps the text exactly as given, even where the theme would
     * show button text in capitals.
     */
    public Button setRightButton(String right_title, int width, OnClickListener listener) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                width, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        Button button = new Button(getContext());
        button.setId(R.id.right_btn);
        button.setText(right_title);
        button.setLayoutParams(layoutParams);
        button.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        button.setPadding(dp10, 0, ScreenUtils.dip2px(15, context), 0);
        button.setTextSize(18.0f);
        button.setAllCaps(false);
        button.setTextColor(ContextCompat.getColor(context, R.color.title_color));
        button.setBackgroundResource(0);
        button.setOnClickListener(listener);
        addView(button);
        return button;
    }

    /**
     * Uses a TextView rather than a Button, with 24sp text. colorId must be a colour resource id,
     * because ContextCompat.getColor throws Resources.NotFoundException for an id it cannot find,
     * such as a raw colour value.
     */
    public void setRightButton(String right_title, int width, OnClickListener listener, int colorId) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                width, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        TextView title_text = new TextView(getContext());
        title_text.setId(R.id.right_btn);
        title_text.setText(right_title);
        title_text.setLayoutParams(layoutParams);
        title_text.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        title_text.setPadding(dp10, 0, ScreenUtils.dip2px(15, context), 0);
        title_text.setTextSize(24.0f);
        title_text.setTextColor(ContextCompat.getColor(context, colorId));
        title_text.setBackgroundResource(0);
        title_text.setOnClickListener(listener);
        addView(title_text);
    }

    /**
     * Same right-edge TextView but with wrap-content width and 15sp text. colorid is a colour
     * resource id.
     */
    public void setRightButton(String right_title, OnClickListener listener, int colorid) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        TextView title_text = new TextView(getContext());
        title_text.setId(R.id.right_btn);
        title_text.setText(right_title);
        title_text.setLayoutParams(layoutParams);
        title_text.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        title_text.setPadding(dp10, 0, ScreenUtils.dip2px(15, context), 0);
        title_text.setTextSize(15.0f);
        title_text.setTextColor(ContextCompat.getColor(context, colorid));
        title_text.setBackgroundResource(0);
        title_text.setOnClickListener(listener);
        addView(title_text);
    }

    /**
     * As above, but size sets the text size in sp. The int widens to float for setTextSize, so a
     * size of 15 gives the same result as the three-argument overload.
     */
    public void setRightButton(String right_title, OnClickListener listener, int colorid, int size) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        TextView title_text = new TextView(getContext());
        title_text.setId(R.id.right_btn);
        title_text.setText(right_title);
        title_text.setLayoutParams(layoutParams);
        title_text.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        title_text.setPadding(dp10, 0, ScreenUtils.dip2px(15, context), 0);
        title_text.setTextSize(size);
        title_text.setTextColor(ContextCompat.getColor(context, colorid));
        title_text.setBackgroundResource(0);
        title_text.setOnClickListener(listener);
        addView(title_text);
    }

    // 设置右边文字
    public void setRightText(@DrawableRes int icon, String right_title, OnClickListener listener) {
        // Right-edge text in white with an icon drawn to its left. Unlike setRightTextReturn with
        // an icon, there is no check for 0 here, so a real drawable id is required.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        Drawable drawable = ContextCompat.getDrawable(context, icon);
        // setCompoundDrawables draws with the bounds already on the drawable, so they are set here
        // from its minimum size. For example, a 48x48 px drawable gets bounds (0,0,48,48). Without
        // this step the icon would have empty bounds and would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        TextView title_text = new TextView(getContext());
        title_text.setId(R.id.right_btn);
        title_text.setText(right_title);
        title_text.setLayoutParams(layoutParams);
        title_text.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        title_text.setPadding(dp10, 0, ScreenUtils.dip2px(15, context), 0);
        title_text.setTextSize(15.0f);
        title_text.setTextColor(ContextCompat.getColor(context, R.color.white));
        title_text.setBackgroundResource(0);
        title_text.setOnClickListener(listener);
        title_text.setCompoundDrawables(drawable, null, null, null);
        addView(title_text);
    }


    // 设置右边文字
    public void setRightText(String right_title, OnClickListener listener, @ColorInt int color) {
        // color is a colour value (@ColorInt) passed straight to setTextColor, not a resource id.
        // Padding is dp10 on both sides and the text is 16sp.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        TextView title_text = new TextView(getContext());
        title_text.setId(R.id.right_btn);
        title_text.setText(right_title);
        title_text.setLayoutParams(layoutParams);
        title_text.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        title_text.setPadding(dp10, 0, dp10, 0);
        title_text.setTextSize(16.0f);
        title_text.setTextColor(color);
        title_text.setBackgroundResource(0);
        title_text.setOnClickListener(listener);
        addView(title_text);
    }

    // 设置右边文字
    public void setRightText(String right_title, OnClickListener listener) {
        // 15sp text coloured from R.color.color_333333, with dp10 on the left and 15dp on the
        // right like the other right-edge texts.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        TextView title_text = new TextView(getContext());
        title_text.setId(R.id.right_btn);
        title_text.setText(right_title);
        title_text.setLayoutParams(layoutParams);
        title_text.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        title_text.setPadding(dp10, 0, ScreenUtils.dip2px(15, context), 0);
        title_text.setTextSize(15.0f);
        title_text.setTextColor(getResources().getColor(R.color.color_333333));
        title_text.setBackgroundResource(0);
        title_text.setOnClickListener(listener);
        addView(title_text);
    }


    /**
     * Like setRightText(String, OnClickListener), but the colour comes from a resource id and the
     * TextView is returned so the caller can change its text or state later.
     */
    public TextView setRightTextReturn(String right_title, @ColorRes int color, OnClickListener listener) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        TextView title_text = new TextView(getContext());
        title_text.setId(R.id.right_btn);
        title_text.setText(right_title);
        title_text.setLayoutParams(layoutParams);
        title_text.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        title_text.setPadding(dp10, 0, ScreenUtils.dip2px(15, context), 0);
        title_text.setTextSize(15.0f);
        title_text.setTextColor(getResources().getColor(color));
        title_text.setBackgroundResource(0);
        title_text.setOnClickListener(listener);
        addView(title_text);
        return title_text;
    }

    /**
     * isAlpha controls both state and look. If false, the view is disabled, so the listener gets
     * no clicks, and it is dimmed to half opacity. If true, the view stays enabled at its current
     * alpha. Calling setEnabled(true) later on the returned view does not undo the 0.5 alpha.
     */
    public TextView setRightTextReturn(String right_title, @ColorRes int color, boolean isAlpha, OnClickListener listener) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        TextView title_text = new TextView(getContext());
        title_text.setId(R.id.right_btn);
        title_text.setText(right_title);
        title_text.setLayoutParams(layoutParams);
        title_text.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        title_text.setPadding(dp10, 0, ScreenUtils.dip2px(15, context), 0);
        title_text.setTextSize(15.0f);
        title_text.setTextColor(getResources().getColor(color));
        title_text.setBackgroundResource(0);
        title_text.setOnClickListener(listener);
        title_text.setEnabled(isAlpha);
        if (!isAlpha) title_text.setAlpha(0.5f);
        addView(title_text);
        return title_text;
    }


    /***
     * 右边的文字button
     ***/
    public TextView setRightTextReturn(@DrawableRes int icon, String right_title, OnClickListener listener) {
        // White right-edge text with an optional leading icon. Passing icon 0, which is not a
        // valid resource, skips the drawable and shows plain text.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        TextView title_text = new TextView(getContext());
        title_text.setId(R.id.right_btn);
        title_text.setText(right_title);
        title_text.setLayoutParams(layoutParams);
        title_text.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        title_text.setPadding(dp10, 0, ScreenUtils.dip2px(15, context), 0);
        title_text.setTextSize(15.0f);
        title_text.setTextColor(ContextCompat.getColor(context, R.color.white));
        title_text.setBackgroundResource(0);
        title_text.setOnClickListener(listener);
        if (icon != 0) {
            Drawable drawable = ContextCompat.getDrawable(context, icon);
            // Bounds are needed for the same reason as in setRightText with an icon, because
            // setCompoundDrawables uses them as they are.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            title_text.setCompoundDrawables(drawable, null, null, null);
        }
        addView(title_text);
        return title_text;
    }


    /**
     * ImageButton at the right edge showing the drawable unscaled and centred (ScaleType.CENTER),
     * padded dp10 on the left and 15dp on the right.
     */
    public void setRightButton(@DrawableRes int id, OnClickListener listener) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        ImageButton button = new ImageButton(getContext());
        button.setId(R.id.right_btn);
        button.setLayoutParams(layoutParams);
        button.setImageResource(id);
        button.setPadding(dp10, 0, ScreenUtils.dip2px(15, context), 0);
        button.setScaleType(ImageView.ScaleType.CENTER);
        button.setBackgroundResource(0);
        button.setOnClickListener(listener);
        addView(button);
    }

    /**
     * Same ImageButton but with no image set. It is returned so the caller can set the image or
     * other state.
     */
    public ImageButton setRightButton(OnClickListener listener) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        ImageButton button = new ImageButton(getContext());
        button.setId(R.id.right_btn);
        button.setLayoutParams(layoutParams);
        button.setPadding(dp10, 0, ScreenUtils.dip2px(15, context), 0);
        button.setScaleType(ImageView.ScaleType.CENTER);
        button.setBackgroundResource(0);
        button.setOnClickListener(listener);
        addView(button);
        return button;
    }

    /**
     * TextView with a fixed size of 180 by 85 and its own background drawable, centred vertically
     * at the right with a 40 right margin. These values are raw pixels, so its size on screen
     * changes with screen density.
     */
    public void setRightTextButton(@DrawableRes int backgroundRes, String text, OnClickListener listener) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(180, 85);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layoutParams.setMargins(0, 0, 40, 0);
        TextView title_text = new TextView(getContext());
        title_text.setGravity(Gravity.CENTER);
        title_text.setId(R.id.right_btn);
        title_text.setTextSize(14f);
        title_text.setTextColor(Color.WHITE);
        title_text.setLayoutParams(layoutParams);
        title_text.setBackgroundResource(backgroundRes);
        title_text.setText(text);
        title_text.setOnClickListener(listener);
        addView(title_text);
    }
}
