/*
 * Builds view backgrounds from custom XML attributes. apply reads a view's aedu_drawable
 * attributes. Type 1 turns two drawable resource names or two hex colors into a two-entry
 * StateListDrawable keyed on the enabled, checked or selected state. Any other type builds a
 * GradientDrawable from shape, orientation, gradient type, center, radius, fill colors, stroke and
 * corners. The public create methods are the state-list builders apply uses, and they can be
 * called directly. The TypedArray obtained in apply is recycled before each return or throw, since
 * it is pooled and must not be touched afterwards.
 */
package net.ralrivel.aedu.ui.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

import net.ralrivel.aedu.ui.R;

/**
 * 样式工具类
 */

public class DrawableUtil {
    /**
     * The first id is drawn while the view is not checked and the second while it is; the two
     * methods below follow the same pattern with selected and enabled.
     */
    public static Drawable createCheckableDrawable(Context context, int uncheckedDrawableResId, int checkedDrawableId) {
        return createStateListDrawable(context, new int[][]{{-android.R.attr.state_checked}, {android.R.attr.state_checked}}, new int[]{uncheckedDrawableResId, checkedDrawableId});
    }

    public static Drawable createSelectableDrawable(Context context, int unselectedDrawableResId, int selectedDrawableId) {
        return createStateListDrawable(context, new int[][]{{-android.R.attr.state_selected}, {android.R.attr.state_selected}}, new int[]{unselectedDrawableResId, selectedDrawableId});
    }

    public static Drawable createEnableDrawable(Context context, int disableDrawableResId, int enableDrawableId) {
        return createStateListDrawable(context, new int[][]{{-android.R.attr.state_enabled}, {android.R.attr.state_enabled}}, new int[]{disableDrawableResId, enableDrawableId});
    }

    /**
     * Entries are matched in array order and the first state set the view satisfies wins, so a
     * more specific set must come before a broader one. Mismatched lengths return null, which
     * setBackground takes as no background. Each id is loaded through Resources.getDrawable, which
     * throws Resources.NotFoundException for an id that does not exist, such as 0.
     */
    public static Drawable createStateListDrawable(Context context, int[][] stateSets, int[] drawables) {
        if (stateSets.length != drawables.length) {
            return null;
        }

        StateListDrawable stateListDrawable = new StateListDrawable();

        for (int i = 0; i < stateSets.length; i++) {
            stateListDrawable.addState(stateSets[i], context.getResources().getDrawable(drawables[i]));
        }
        return stateListDrawable;
    }

    /**
     * Same as above with ready drawables; an empty state set matches any state, so it belongs
     * last.
     */
    public static Drawable createStateListDrawable(int[][] stateSets, Drawable[] drawables) {
        if (stateSets.length != drawables.length) {
            return null;
        }

        StateListDrawable stateListDrawable = new StateListDrawable();

        for (int i = 0; i < stateSets.length; i++) {
            stateListDrawable.addState(stateSets[i], drawables[i]);
        }
        return stateListDrawable;
    }

    /**
     * Splits a name such as R.drawable.bg_btn into {R, drawable, bg_btn}. Because \S+ also accepts
     * dots, R.a.b.c matches and splits into four parts. Anything else gives null.
     */
    private static String[] parseResource(String value) {
        if (value.matches("R\\.(\\S+)\\.(\\S+)")) {
            String[] temp = value.split("\\.");
            return temp;
        }
        return null;
    }

    /**
     * Resolves a name like R.mipmap.ic_x to its id in the application's package through
     * getIdentifier, with part 1 as the type and part 2 as the name. Text that does not match, or
     * that names no resource, gives 0.
     */
    private static int parseResourceId(Context context, String value) {
        String[] temp = parseResource(value);
        if (temp == null) {
            return 0;
        }
        return context.getResources().getIdentifier(temp[2], temp[1], context.getApplicationContext().getPackageName());
    }

    /**
     * Accepts #RGB, #RRGGBB and #AARRGGBB. The short form doubles each digit: #f80 becomes ff, 88,
     * 00, which is rgb(255, 136, 0). In the long form alpha comes first, so #80ff0000 is red at
     * alpha 128.
     */
    private static int parseColor(String color) {
        if (color.matches("#[0-9a-fA-F]{3}")) {
            return Color.rgb(
                    Integer.parseInt(color.substring(1, 2) + color.substring(1, 2), 16)
                    , Integer.parseInt(color.substring(2, 3) + color.substring(2, 3), 16)
                    , Integer.parseInt(color.substring(3) + color.substring(3), 16)
            );
        } else if (color.matches("#[0-9a-fA-F]{6}")) {
            return Color.rgb(
                    Integer.parseInt(color.substring(1, 3), 16)
                    , Integer.parseInt(color.substring(3, 5), 16)
                    , Integer.parseInt(color.substring(5), 16)
            );
        } else if (color.matches("#[0-9a-fA-F]{8}")) {
            return Color.argb(
                    Integer.parseInt(color.substring(1, 3), 16)
                    , Integer.parseInt(color.substring(3, 5), 16)
                    , Integer.parseInt(color.substring(5, 7), 16)
                    , Integer.parseInt(color.substring(7), 16)
            );
        }
        // -1 is also the int of opaque white, so the result cannot tell a failed parse from
        // #ffffff.
        return -1;
    }

    /**
     * Builds a background drawable for the view from its aedu_drawable attributes and applies it.
     */
    public static void apply(View view, AttributeSet attrs) {
        // Nothing can be read without both, so the view's background is left as it is.
        if (null == view || null == attrs) {
            return;
        }

        TypedArray attributes = view.getContext().obtainStyledAttributes(attrs, R.styleable.aedu_drawable);

        // -1 means the attribute is missing; the view keeps its background and nothing else is
        // read.
        int drawableType = attributes.getInt(R.styleable.aedu_drawable_aedu_drawable_type, -1);
        if (-1 == drawableType) {
            attributes.recycle();
            return;
        }

        if (1 == drawableType) {
            // State list: aedu_drawable_state_res_ids holds two resource names or two colors, comma separated
            int stateType = attributes.getInt(R.styleable.aedu_drawable_aedu_drawable_state_type, -1);
            String stateResValue = attributes.getString(R.styleable.aedu_drawable_aedu_drawable_state_res_ids);
            if (null != stateResValue) {
                // The dots in this pattern are unescaped and match any character, and names must
                // be lowercase. parseResourceId then requires literal dots, so text that only
                // loosely matches resolves to 0 and is skipped by the check below.
                if (stateResValue.matches("R.(mipmap|drawable).[_0-9a-z]+,R.(mipmap|drawable).[_0-9a-z]+")) {
                    String[] stateResValues = stateResValue.split(",");
                    // Whatever the state type, the first name goes to the create method's first
                    // argument, which is the drawable used while the state is absent.
                    int check = parseResourceId(view.getContext(), stateResValues[0]);
                    int uncheck = parseResourceId(view.getContext(), stateResValues[1]);
                    if (check != 0 && uncheck != 0) {
                        // 0 is enabled, 1 checked, 2 selected; any other value, including a
                        // missing attribute read as -1, sets no background.
                        switch (stateType) {
                            case 0:
                                view.setBackground(DrawableUtil.createEnableDrawable(view.getContext(), check, uncheck));
                                break;

                            case 1:
                                view.setBackground(DrawableUtil.createCheckableDrawable(view.getContext(), check, uncheck));
                                break;

                            case 2:
                                view.setBackground(DrawableUtil.createSelectableDrawable(view.getContext(), check, uncheck));
                                break;

                            default:
                                break;
                        }
                    }
                } else if (stateResValue.matches("(#[0-9a-fA-F]{3}|#[0-9a-fA-F]{6}|#[0-9a-fA-F]{8}),(#[0-9a-fA-F]{3}|#[0-9a-fA-F]{6}|#[0-9a-fA-F]{8})")) {
                    String[] stateResValues = stateResValue.split(",");

                    // Here the first entry is the state being present and the second its absence,
                    // so the first color shows while enabled, checked or selected.
                    int[][] states = null;
                    switch (stateType) {
                        case 0:
                            states = new int[][]{{android.R.attr.state_enabled}, {-android.R.attr.state_enabled}};
                            break;

                        case 1:
                            states = new int[][]{{android.R.attr.state_checked}, {-android.R.attr.state_checked}};
                            break;

                        case 2:
                            states = new int[][]{{android.R.attr.state_selected}, {-android.R.attr.state_selected}};
                            break;

                        default:
                            break;
                    }

                    int check = parseColor(stateResValues[0]);
                    int uncheck = parseColor(stateResValues[1]);

                    // Both values already matched the color pattern, so they parse to valid colors
                    if (null != states) {
                        view.setBackground(DrawableUtil.createStateListDrawable(
                                states
                                , new Drawable[]{
                                        new ColorDrawable(check),
                                        new ColorDrawable(uncheck),
                                }
                        ));
                    }
                }
            }
            // Recycled on every path through the state-list branch, including unmatched text and
            // unknown state types.
            attributes.recycle();
        } else {
            // Without a shape attribute no gradient background is built, even if color or stroke
            // attributes are present.
            int shape = attributes.getInt(R.styleable.aedu_drawable_aedu_drawable_shape, -1);
            if (-1 == shape) {
                attributes.recycle();
                return;
            }

            GradientDrawable gradientDrawable = new GradientDrawable();

            //Shape
            switch (shape) {
                // Values other than 0 and 1 keep the GradientDrawable's default shape, a
                // rectangle.
                case 0:
                    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                    break;

                case 1:
                    gradientDrawable.setShape(GradientDrawable.OVAL);
                    break;

                default:
                    break;
            }

            //Gradient Orientation
            int angle = attributes.getInt(R.styleable.aedu_drawable_aedu_drawable_degrees, 45 * 16);
            // The default 720 is not below 360, so a missing degrees attribute leaves the
            // orientation untouched; so does any value of 360 or more.
            if (angle < 360) {
                // Java's % keeps the sign, so -45 passes this check but matches no case below and
                // changes nothing, while 30 or -30 throws.
                if (angle % 45 != 0) {
                    String position = attributes.getPositionDescription();
                    attributes.recycle();
                    // The position description tells where in the XML the attributes came from,
                    // pointing at the bad value.
                    throw new RuntimeException(position
                            + "<gradient> tag requires 'degrees' attribute to be a multiple of 45");
                }

                // Angles run counterclockwise from left-to-right: 90 points the gradient bottom to
                // top and 270 top to bottom.
                switch (angle) {
                    case 0:
                        gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                        break;
                    case 45:
                        gradientDrawable.setOrientation(GradientDrawable.Orientation.BL_TR);
                        break;
                    case 90:
                        gradientDrawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
                        break;
                    case 135:
                        gradientDrawable.setOrientation(GradientDrawable.Orientation.BR_TL);
                        break;
                    case 180:
                        gradientDrawable.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
                        break;
                    case 225:
                        gradientDrawable.setOrientation(GradientDrawable.Orientation.TR_BL);
                        break;
                    case 270:
                        gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                        break;
                    case 315:
                        gradientDrawable.setOrientation(GradientDrawable.Orientation.TL_BR);
                        break;
                }
            }

            //Gradient Type
            int gradientType = attributes.getInt(R.styleable.aedu_drawable_aedu_drawable_radient_type, -1);
            // -1 marks a missing attribute; 0 is linear, 1 radial, 2 sweep, and other values are
            // ignored.
            if (0 <= gradientType) {
                switch (gradientType) {
                    case 0:
                        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                        break;

                    case 1:
                        gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                        break;

                    case 2:
                        gradientDrawable.setGradientType(GradientDrawable.SWEEP_GRADIENT);
                        break;

                    default:
                        break;
                }
            }

            //Gradient Center
            float gradientX = attributes.getFloat(R.styleable.aedu_drawable_aedu_drawable_radient_center_x, -1);
            float gradientY = attributes.getFloat(R.styleable.aedu_drawable_aedu_drawable_radient_center_y, -1);
            // Set only when both coordinates lie in 0 to 1 inclusive; the -1 defaults fail, so one
            // missing coordinate skips both. Example: 0.5, 0.5 is applied, 0.5, 1.2 is not.
            if (0 <= Float.compare(gradientX, 0)
                    && 0 <= Float.compare(gradientY, 0)
                    && 0 >= Float.compare(gradientX, 1)
                    && 0 >= Float.compare(gradientY, 1)) {
                gradientDrawable.setGradientCenter(gradientX, gradientY);
            }

            //Gradient Radius
            int gradientRadius = attributes.getDimensionPixelSize(R.styleable.aedu_drawable_aedu_drawable_radient_radius, -1);
            // A radius of 0 is still applied; only the -1 default is skipped.
            if (0 <= gradientRadius) {
                gradientDrawable.setGradientRadius(gradientRadius);
            }

            //Color
            ColorStateList csl = null;
            // A comma-separated list is not a single color, so reading it this way can throw or
            // give null; both cases fall through to parsing the text as a color list.
            try {
                csl = attributes.getColorStateList(R.styleable.aedu_drawable_aedu_drawable_solid_color);
            } catch (Exception ignore) {
            }

            if (null != csl) {
                gradientDrawable.setColor(csl);
            } else {
                String colors = attributes.getString(R.styleable.aedu_drawable_aedu_drawable_solid_color);
                if (null != colors) {
                    // One or more colors separated by commas with no spaces, each in one of the
                    // three forms parseColor takes. Example: #f00,#0000ff gives a red-to-blue
                    // gradient along the orientation set above.
                    if (colors.matches("(#[0-9a-fA-F]{3}|#[0-9a-fA-F]{6}|#[0-9a-fA-F]{8})(,(#[0-9a-fA-F]{3}|#[0-9a-fA-F]{6}|#[0-9a-fA-F]{8}))*")) {
                        String[] temp = colors.split(",");
                        if (temp.length > 0) {
                            int[] color = new int[temp.length];
                            for (int i = 0; i < temp.length; i++) {
                                String c = temp[i];
                                // Same conversion as parseColor, repeated inline for each element.
                                if (c.matches("#[0-9a-fA-F]{3}")) {
                                    color[i] = Color.rgb(
                                            Integer.parseInt(c.substring(1, 2) + c.substring(1, 2), 16)
                                            , Integer.parseInt(c.substring(2, 3) + c.substring(2, 3), 16)
                                            , Integer.parseInt(c.substring(3) + c.substring(3), 16)
                                    );
                                } else if (c.matches("#[0-9a-fA-F]{6}")) {
                                    color[i] = Color.rgb(
                                            Integer.parseInt(c.substring(1, 3), 16)
                                            , Integer.parseInt(c.substring(3, 5), 16)
                                            , Integer.parseInt(c.substring(5), 16)
                                    );
                                } else if (c.matches("#[0-9a-fA-F]{8}")) {
                                    color[i] = Color.argb(
                                            Integer.parseInt(c.substring(1, 3), 16)
                                            , Integer.parseInt(c.substring(3, 5), 16)
                                            , Integer.parseInt(c.substring(5, 7), 16)
                                            , Integer.parseInt(c.substring(7), 16)
                                    );
                                }
                            }
                            gradientDrawable.setColors(color);
                        }
                    } else {
                        // Text that is present but not a color list is an error; the array is
                        // recycled before throwing.
                        attributes.recycle();
                        throw new RuntimeException(String.format(Locale.getDefault(), "Invalid colors[%s]", colors));
                    }
                }
            }

            //Stroke
            int strokeWidth = attributes.getDimensionPixelSize(R.styleable.aedu_drawable_aedu_drawable_stroke_width, -1);
            ColorStateList strokeColor = attributes.getColorStateList(R.styleable.aedu_drawable_aedu_drawable_stroke_color);
            // A stroke needs both a positive width and a color; either one alone draws no stroke.
            if (0 < strokeWidth && null != strokeColor) {
                int dashGap = attributes.getDimensionPixelSize(R.styleable.aedu_drawable_aedu_drawable_stroke_dash_gap, -1);
                int dashWidth = attributes.getDimensionPixelSize(R.styleable.aedu_drawable_aedu_drawable_stroke_dash_width, -1);
                // Dashes need both gap and dash width above zero; otherwise the stroke is solid.
                if (0 < dashGap && 0 < dashWidth) {
                    gradientDrawable.setStroke(strokeWidth, strokeColor, dashWidth, dashGap);
                } else {
                    gradientDrawable.setStroke(strokeWidth, strokeColor);
                }
            }

            //Corners
            int radius = attributes.getDimensionPixelSize(R.styleable.aedu_drawable_aedu_drawable_radius, -1);
            // A single positive radius wins, and the per-corner attributes are not read.
            if (0 < radius) {
                gradientDrawable.setCornerRadius(radius);
            } else {
                int leftTopRadius = attributes.getDimensionPixelSize(R.styleable.aedu_drawable_aedu_drawable_left_top_radius, 0);
                int leftBottomRadius = attributes.getDimensionPixelSize(R.styleable.aedu_drawable_aedu_drawable_left_bottom_radius, 0);
                int rightTopRadius = attributes.getDimensionPixelSize(R.styleable.aedu_drawable_aedu_drawable_right_top_radius, 0);
                int rightBottomRadius = attributes.getDimensionPixelSize(R.styleable.aedu_drawable_aedu_drawable_right_bottom_radius, 0);

                // GradientDrawable reads eight values, an x and y radius per corner, clockwise
                // from top-left. Example: left_top 8px with the others unset gives {8, 8, 0, 0, 0,
                // 0, 0, 0}.
                float[] radii = new float[8];
                radii[0] = radii[1] = leftTopRadius;
                radii[2] = radii[3] = rightTopRadius;
                radii[4] = radii[5] = rightBottomRadius;
                radii[6] = radii[7] = leftBottomRadius;

                gradientDrawable.setCornerRadii(radii);
            }
            // Every attribute has been read by now, so the array can be recycled before the
            // background is set.
            attributes.recycle();

            view.setBackground(gradientDrawable);
        }
    }
}
