package com.talritia.ggg.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A full-window overlay that darkens everything except a rectangle around anchor, frames that
 * rectangle, and places the title and description in the larger free half.
 */
public class ShowSquareTipsView extends RelativeLayout {

    /** The height of this view. */
    int height;

    /** Half the height of the highlighted rectangle around the anchor. */
    int halfHeight = 0;
    /** Half the width of the highlighted rectangle around the anchor. */
    int halfWidth = 0; 
    /**
     * The text of the close button.
     */
    private String buttonText;

    /**
     * The callback of the tips.
     */
    private TipsCallback callback;

    /**
     * The description text of the tips.
     */
    String description;

    /**
     * The color of the description text. Defaults to white.
     */
    int descriptionColor;

    /**
     * The title text of the tips.
     */
    String title;

    /**
     * The color of the title text. Defaults to the holo bright blue color.
     */
    int titleColor;

    /**
     * The vertical offset from the anchor to the texts of the tips.
     */
    int yOffset = 0;

    /**
     * The center of the highlighted rectangle.
     */
    Point anchor;

    /**
     * The color of the overlay. Defaults to black.
     */
    private int backgroundColor;

    boolean clickable;

    boolean autoDismiss;

    /**
     * The color of the close button.
     */
    private int buttonColor;

    /**
     * The color of the close button text.
     */
    private int buttonTextColor;

    /** The {@link Paint} used to draw the frame around the highlighted rectangle. */
    private Paint strokePaint;

    /**
     * The color of the frame around the highlighted rectangle. Defaults to red.
     */
    private int circleColor;

    /** The {@link Paint} used to draw the overlay. */
    private Paint overlayPaint;

    /**
     * The {@link Paint} used to draw the overlay {@link Bitmap} onto the {@link Canvas}.
     */
    private Paint bitmapPaint;

    /** The {@link Paint} used to clear the highlighted rectangle. */
    private Paint clearPaint;

    /** The {@link android.graphics.Xfermode} used to clear the highlighted rectangle. */
    private PorterDuffXfermode clearMode;

    /** The overlay {@link Bitmap}. */
    private Bitmap overlay;

    /** The {@link Canvas} used to draw onto the {@link Bitmap}, overlay. */
    private Canvas overlayCanvas;

    /**
     * The {@link View} targeted by the tips.
     */
    View target;

    /** The width of our {@link View}. */
    private int width;

    /**
     * Whether to display the tips only one time.
     */
    private boolean displayOneTime;

    /** The unique ID of the one time display. */
    private int oneTimeId = 0;

    /** Remembers which tips have already been shown. */
    private TipsStorage storage;

    /**
     * The delay in milliseconds to wait before displaying the tips. Defaults to 0.
     */
    private int delay = 0;

    /**
     * The background {@link Drawable} of the close button.
     */
    private Drawable closeButtonBg;

    /** The alpha of the overlay, from 0 to 255. */
	private int backgroundAlpha=220;
    
    public ShowSquareTipsView(Context context) {
        super(context);
        init();
    }

    public ShowSquareTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShowSquareTipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Initializes this view.
     */
    private void init() {

        // Set ourselves to be invisible for the mean time
        setVisibility(View.GONE);

        // Clear ourselves
        setBackgroundColor(Color.TRANSPARENT);

        // Set our click listening to ourselves
        setOnClickListener(new TipsClickListener(this));

        // Create the storage of shown tips
        storage = new TipsStorage(getContext());

        // Initialize Paints
        overlayPaint = new Paint();
        bitmapPaint = new Paint();
        strokePaint = new Paint();
        clearPaint = new Paint();

        // Initialize the Xfermode
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    }

    /**
     * Adds the title and description texts, below the highlighted rectangle when the anchor is in
     * the upper half of the view, above it otherwise.
     *
     * @param view
     *            The tips view to add the texts to.
     */
    static void addTipsText(ShowSquareTipsView view) {
        // Drops texts from any earlier call so that repeated calls do not stack layouts.
        view.removeAllViews();
        RelativeLayout layout = new RelativeLayout(view.getContext());
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        TextView titleView = new TextView(view.getContext());
        titleView.setText(view.title);
        // A color of 0 means unset, so transparent black can never be chosen as the title color.
        // The same applies to the description color below.
        if (view.titleColor != 0) {
            titleView.setTextColor(view.titleColor);
        } else {
            titleView.setTextColor(view.getResources().getColor(android.R.color.holo_blue_bright));
        }
        // The fixed id 123 lets the description be placed BELOW the title. It only needs to be
        // unique among this layout's children.
        titleView.setId(123);
        // Text sizes are in sp.
        titleView.setTextSize(26);
        layout.addView(titleView);

        TextView descriptionView = new TextView(view.getContext());
        descriptionView.setText(view.description);
        if (view.descriptionColor != 0) {
            descriptionView.setTextColor(view.descriptionColor);
        } else {
            descriptionView.setTextColor(Color.WHITE);
        }
        descriptionView.setTextSize(17);
        RelativeLayout.LayoutParams descriptionParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        descriptionParams.addRule(RelativeLayout.BELOW, 123);
        descriptionView.setLayoutParams(descriptionParams);
        layout.addView(descriptionView);

        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // height comes from onSizeChanged, so this must run after layout, with anchor already set.
        // For example, with height 1000, anchor.y 499 puts the texts below and 500 puts them
        // above.
        if (view.height / 2 > view.anchor.y) {
            // The anchor is in the upper half: fill the space below it
            layoutParams.height = view.height - view.anchor.y - view.yOffset;
            layoutParams.topMargin = view.anchor.y + view.yOffset;
            layout.setGravity(Gravity.TOP | Gravity.START);
            layout.setPadding(50, 50, 50, 50);
        } else {
            // Otherwise fill the space above it
            layoutParams.height = view.anchor.y - view.yOffset;
            layout.setGravity(Gravity.BOTTOM | Gravity.START);
            layout.setPadding(50, 100, 50, 50);
        }
        layout.setLayoutParams(layoutParams);
        view.addView(layout);

        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonParams.rightMargin = 50;
        buttonParams.bottomMargin = 100;
    }

    /**
     * Sets the color of the frame drawn around the highlighted rectangle.
     *
     * @param color
     *            An optional frame color.
     */
    public void setCircleColor(int color) {
        this.circleColor = color;
    }

    /**
     * Sets the color of the overlay.
     *
     * @param color
     *            An optional background color.
     */
    public void setBackground_color(int color) {
        this.backgroundColor = color;
    }

    /**
     * Sets the color of the close button.
     *
     * @param color
     *            An optional button color.
     */
    public void setButtonColor(int color) {
        this.buttonColor = color;
    }

    /**
     * Sets the color of the close button text.
     *
     * @param color
     *            An optional button text color.
     */
    public void setButtonTextColor(int color) {
        this.buttonTextColor = color;
    }

    /**
     * Sets the text of the close button.
     *
     * @param text
     *            An optional button text.
     */
    public void setButtonText(String text) {
        this.buttonText = text;
    }

    /**
     * Sets the callback of the tips.
     *
     * @param callback
     *            The callback of the tips.
     */
    public void setCallback(TipsCallback callback) {
        this.callback = callback;
    }

    /**
     * Sets the description of the tips.
     *
     * @param description
     *            The description text.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Sets the description text color.
     *
     * @param color
     *            An optional color to use when drawing the description text color.
     */
    public void setDescription_color(int color) {
        this.descriptionColor = color;
    }

    /**
     * Sets the ID used to remember whether the tips have already been displayed.
     *
     * @param id
     *            The unique ID of the one time display.
     */
    public void setDisplayOneTimeID(int id) {
        this.oneTimeId = id;
    }

    /**
     * Sets whether the tips are displayed only one time.
     *
     * @param displayOneTime
     *            Whether to display the tips only one time.
     */
    public void setDisplayOneTime(boolean displayOneTime) {
        this.displayOneTime = displayOneTime;
    }

    /**
     * Sets the target {@link View} of the tips.
     *
     * @param target
     *            The targeted {@link View}.
     */
    public void setTarget(View target) {
        this.target = target;
    }

    /**
     * Sets the title of the tips.
     *
     * @param title
     *            The title text.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Sets the title text color.
     *
     * @param color
     *            An optional color to use when drawing the title text color.
     */
    public void setTitle_color(int color) {
        this.titleColor = color;
    }

    /**
     * Sets the delay in milliseconds to wait before displaying the tips.
     *
     * @param delay
     *            The delay in milliseconds to wait before displaying the tips.
     */
    public void setDelay(int delay) {
        this.delay = delay;
    }

    /**
     * Sets the background {@link Drawable} of the close button.
     *
     * @param overlay
     *            The optional {@link Drawable} to use.
     */
    public void setCloseButtonDrawableBG(Drawable overlay) {
        this.closeButtonBg = overlay;
    }

    /**
     * Removes this view from an {@link Activity}.
     *
     * @param from
     *            The {@link Activity} to remove this view from.
     */
    public void clearView(Activity from) {
        // Grab the root content view of our Activity
        ViewGroup parent = (ViewGroup) from.getWindow().getDecorView();

        parent.removeView(this);
    }

    /** {@inheritDoc} */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Initialize our overlay Bitmap, if need be
        if (overlay == null) {
            // The overlay is sized once from the first canvas and is not recreated on later size
            // changes.
            overlay = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
            overlayCanvas = new Canvas(overlay);
        }

        // Set the background color of the Overlay Paint
        if (backgroundColor != 0) {
            overlayPaint.setColor(backgroundColor);
        } else {
            overlayPaint.setColor(Color.parseColor("#000000"));
        }
        
        // Applied after the color, so backgroundAlpha replaces any alpha in backgroundColor,
        // including the black default.
        overlayPaint.setAlpha(backgroundAlpha);

        // Draw the background of the Overlay
        overlayCanvas.drawRect(0, 0, overlayCanvas.getWidth(), overlayCanvas.getHeight(), overlayPaint);

        // First, create a transparent rectangle where the anchor is
        clearPaint.setColor(getResources().getColor(android.R.color.transparent));
        // CLEAR makes the covered pixels fully transparent whatever the paint color is.
        clearPaint.setXfermode(clearMode);
        // anchor must be set before the first draw. The hole spans anchor ± halfWidth and ±
        // halfHeight. For example, anchor (400, 300) with halves 100 and 50 gives x 300..500 and y
        // 250..350.
        int left=anchor.x;
        int top=anchor.y;
        overlayCanvas.drawRect(left-halfWidth, top-halfHeight, left+halfWidth, top+halfHeight, clearPaint);

        // Draw everything to the CANVAS
        canvas.drawBitmap(overlay, 0, 0, bitmapPaint);
        
      //初始化画笔
        strokePaint.setStyle(Paint.Style.STROKE);
        // A color of 0 means unset and falls back to red.
        if (circleColor != 0) {
            strokePaint.setColor(circleColor);
        } else {
            strokePaint.setColor(Color.RED);
        }
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(3);
        //画图 (on the screen's canvas: the overlay was already copied to it above)
        canvas.drawRect(left-halfWidth, top-halfHeight, left+halfWidth, top+halfHeight, strokePaint);

    }

    /** {@inheritDoc} */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Set our sizing fields
        width = w;
        // addTipsText relies on height, so it is only meaningful after this first runs.
        height = h;
    }

    /**
     * Shows the tips, attaching them to the targeted {@link Activity}.
     *
     * @param onto
     *            The {@link Activity} to attach the tips onto.
     */
    public void show(Activity onto) {
        // If this is only to be displayed one time, don't.
        if (displayOneTime && storage.hasShown(oneTimeId)) {
            // A tip already recorded under oneTimeId is removed instead of shown. On this path the
            // view's own context must be an Activity, and onto is not used.
            setVisibility(View.GONE);
            ViewGroup parent = (ViewGroup) ((Activity) this.getContext()).getWindow().getDecorView();
            parent.removeView(this);
        }
        // Otherwise, do
        else {
            // Mark it shown
            if (displayOneTime) {
                // The tip is marked shown before the delay starts, so it counts as shown even if
                // the delayed display never happens. The Handler below binds to the calling
                // thread's Looper, so show() must be called on a Looper thread such as the main
                // thread.
                storage.markShown(oneTimeId);
            }
            // Wait our requested delay and display the tips
            new Handler().postDelayed(new TipsShowTask(this, onto), delay);
        }
    }

	/**
	 * Clamps to 0..255. For example, 300 becomes 255 and -5 becomes 0.
	 */
	public void setBackground_alpha(int alpha) {
		if (alpha>255) {
			backgroundAlpha=255;
		}else if(alpha<0){
			backgroundAlpha = 0;
		}else{
			backgroundAlpha=alpha;
		}
	}

}
