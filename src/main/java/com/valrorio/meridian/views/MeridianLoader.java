/*
 * Builds a loading indicator from an inflated layout that holds an image view and a text view.
 * Tint, inversion, text and background settings are read from XML attributes, and updateViews
 * rebuilds both views whenever a setter changes one of them. When the animated vector spinner can
 * be created, it is tinted, started, and restarted from its end callback for as long as
 * animationRunning stays true; otherwise a static icon is tinted and shown instead. runAnimation
 * toggles that flag and the drawable together, and dispose detaches the end callback. Setters
 * first compare against the stored value, so repeating a value never rebuilds the drawable or
 * restarts the animation.
 */
package com.valrorio.meridian.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.valrorio.meridian.R;
import com.valrorio.meridian.internal.util.ColorFilterGenerator;
import com.valrorio.meridian.internal.util.FontUtil;
import com.valrorio.meridian.util.Strings;

/**
 * Provides a view that displays a spinning logo with optional text.
 * <p>
 * This View can be customized via 4 XML attributes:
 * <li>app:tintColor - Set the color of the spinner
 * <li>app:inverted - Spinner color is in the "inverted" spectrum
 * <li>app:text - Text to display with the spinner view
 * <li>app:backgroundEnabled - Show a background behind the spinner
 */
public class MeridianLoader extends RelativeLayout
{
    /**
     * Used when the tintColor attribute is absent, and passed through applyTint like any other
     * tint.
     */
    private final static int defaultTintColor = Color.parseColor("#FF2E7CBE");
    private AppCompatImageView imageView;
    private AnimatedVectorDrawableCompat animationDrawable;
    /**
     * Read by the end callback to decide whether to restart, which is how the single run of the
     * animation becomes a loop; updateViews sets it true every time it installs a new spinner.
     */
    private boolean animationRunning;

    private TextView textView;

    private int tintColor;
    private boolean inverted;
    private boolean backgroundEnabled;
    private String text;

    public MeridianLoader(Context context) {
        super(context);
        initView(context, null);
    }

    public MeridianLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public MeridianLoader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Rebuilds the text, background and spinner from the current fields; called once from initView
     * and again by every setter that sees a real change.
     */
    private void updateViews()
    {
        // Null or empty text hides the text view with GONE, so it takes no space in the layout.
        if (Strings.isNullOrEmpty(text)) {
            textView.setVisibility(GONE);
        } else {
            textView.setVisibility(VISIBLE);
            textView.setText(text);
            if (inverted) {
                textView.setTextAppearance(R.style.TextAppearance_AppCompat_Small_Inverse);
            } else {
                textView.setTextAppearance(R.style.TextAppearance_AppCompat_Small);
            }
            textView.setTypeface(FontUtil.getFont(getContext()));
        }

        // Passing null to setBackground clears a background set by an earlier call once
        // backgroundEnabled has become false.
        Drawable bgDrawable = null;
        if(backgroundEnabled)
            bgDrawable = ContextCompat.getDrawable(getContext(), inverted ? R.drawable.mr_loading_spinner_inverse_bg : R.drawable.mr_loading_spinner_bg);

        this.setBackground(bgDrawable);

        AnimatedVectorDrawableCompat avc = AnimatedVectorDrawableCompat.create(getContext(), inverted ? R.drawable.mr_loading_spinner_inverse : R.drawable.mr_loading_spinner);
        // create returns null when the animated resource cannot be loaded, so the static icon is
        // shown instead, tinted with isAnimation false, which selects a different reference color
        // in applyTint.
        if (avc == null) {
            Drawable d = ContextCompat.getDrawable(getContext(), R.drawable.mr_ic_loader);
            applyTint(d, tintColor, inverted, false);
            imageView.setImageDrawable(d);
        } else {
            // The old spinner's callbacks are cleared before it is stopped, so its end callback
            // cannot restart it after it has been replaced.
            if (animationDrawable != null) {
                animationDrawable.clearAnimationCallbacks();
                animationDrawable.stop();
            }
            applyTint(avc, tintColor, inverted, true);

            // Restarts avc itself each time a run ends, giving a continuous loop until
            // runAnimation(false) clears the flag.
            avc.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                @Override
                public void onAnimationEnd(Drawable drawable) {
                    if (animationRunning)
                        avc.start();
                }
            });
            animationDrawable = avc;
            imageView.setImageDrawable(avc);
            avc.start();
            // A new spinner always starts running, even after an earlier runAnimation(false), so
            // changing any setting resumes the animation.
            animationRunning = true;
        }
    }

    /**
     * The layout must be inflated before findViewById, and the attributes read before updateViews,
     * because updateViews uses both the child views and the fields. With attrs null the defaults
     * apply: not inverted, the default tint, no text and no background.
     */
    private void initView(Context context, AttributeSet attrs)
    {
        inflate(context, R.layout.mr_loader_view, this);
        imageView = (AppCompatImageView) findViewById(R.id.mr_loader_image_view);
        textView = (TextView) findViewById(R.id.mr_loader_text_view);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MeridianLoader);
        inverted = array.getBoolean(R.styleable.MeridianLoader_inverted, false);
        tintColor = array.getColor(R.styleable.MeridianLoader_tintColor, defaultTintColor);
        text = array.getString(R.styleable.MeridianLoader_text);
        backgroundEnabled = array.getBoolean(R.styleable.MeridianLoader_backgroundEnabled, false);
        array.recycle();

        updateViews();
    }

    /**
     * Recolors a drawable by shifting a reference color toward tintColor in HSV space rather than
     * replacing it. Saturation is set to the tint's saturation, hue is rotated by the tint's hue
     * minus the reference hue, and brightness is shifted by the value difference scaled by 100.
     * For example, a tint with the same hue and value as the reference changes only the
     * saturation.
     */
    private static void applyTint(final Drawable d, int tintColor, boolean inverted, boolean isAnimation)
    {
        if (d != null) {
            // mutate gives this drawable its own state, so the color filter does not carry over to
            // other drawables loaded from the same resource.
            d.mutate();

            float [] colorHSV = new float[3];
            Color.colorToHSV(tintColor, colorHSV);

            float defaultH;
            float defaultV;
            if (isAnimation) {
                // Each mode has its own reference color; only its hue and value enter the shift,
                // and its saturation is ignored.
                int defaultColor = inverted ? Color.argb(255, 255, 245, 245) : Color.argb(255, 52, 0, 0);
                float [] defaultColorHSV = new float[3];
                Color.colorToHSV(defaultColor, defaultColorHSV);
                defaultH = defaultColorHSV[0];
                defaultV = defaultColorHSV[2];
            } else {
                float [] defaultColorHSV = new float[3];
                Color.colorToHSV(Color.argb(255, 112, 182, 240), defaultColorHSV);
                defaultH = defaultColorHSV[0];
                defaultV = defaultColorHSV[2];
            }

            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(colorHSV[1]);
            ColorFilterGenerator.adjustHue(colorMatrix, colorHSV[0] - defaultH);
            // HSV value runs from 0 to 1, so the difference is scaled into the range -100 to 100
            // before it is applied.
            ColorFilterGenerator.adjustBrightness(colorMatrix, (colorHSV[2] - defaultV) * 100);

            d.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        }
    }

    /**
     * Detaches the end callback so the spinner no longer restarts itself; the run already in
     * progress is not stopped.
     */
    public void dispose()
    {
        if (animationDrawable != null)
            animationDrawable.clearAnimationCallbacks();
    }

    /////////
    // PUBLIC METHODS
    /////////

    /**
     * Controls running of the spinner animation
     * @param isRunning Sets the spinner animation as running or not running
     */
    public void runAnimation(boolean isRunning)
    {
        // Does nothing while only the static icon is shown. Start is skipped when the animation is
        // already running, so it is never started twice; stop is always applied.
        if (animationDrawable != null) {
            if (isRunning) {
                if (!animationRunning) {
                    animationRunning = true;
                    animationDrawable.start();
                }
            } else {
                animationRunning = false;
                animationDrawable.stop();
            }
        }
    }

    public void setEnableBackground(boolean backgroundEnabled)
    {
        // Rebuilds only on a real change, because updateViews also replaces and restarts the
        // spinner.
        if(this.backgroundEnabled != backgroundEnabled)
        {
            this.backgroundEnabled = backgroundEnabled;
            updateViews();
        }
    }

    /**
     * Sets the "inverted" color mode of the spinner
     * @param isInverted Sets the "inverted" color mode of the spinner
     */
    public void setInverse(boolean isInverted)
    {
        if (this.inverted != isInverted) {
            this.inverted = isInverted;
            updateViews();
        }
    }

    /**
     * Sets the text to be displayed with the spinner
     * <p>To hide this text set it to an empty String
     * @param text Text to be displayed with the spinner view
     */
    public void setText(String text)
    {
        // Test if we have an actual change in the text here.
        // if it's the same then return.
        if(text != null)
        {
            if(text.equals(this.text))
                return;
        }
        else if(this.text == null)
            return;


        // Null or equal strings count as no change; an empty string is stored and hides the text
        // view.
        this.text = text;
        updateViews();
    }

    /**
     * Sets the tint color of the spinner
     * @param tintColor Color of the spinner as a color int, such as from ContextCompat.getColor
     */
    public void setTintColor(int tintColor)
    {
        if (this.tintColor != tintColor) {
            this.tintColor = tintColor;
            updateViews();
        }
    }
}
