/*
 * Static getters and setters for a view's alpha, pivot, rotation, scale, scroll, translation and
 * position that choose their route by platform level. Below API 11 (below 14 for the scroll
 * setters) each call goes through AnimatorProxy.wrap(view); otherwise it goes straight to the View
 * method of the same name. The class holds no state, so calls can come in any order.
 */
package lium.buz.zzdbusiness.utils;

import android.os.Build;
import android.view.View;

public final class ViewHelper {

    /**
     * Every getter has this shape: below API 11, where View has no alpha property, the value comes
     * from AnimatorProxy.wrap(view), and otherwise from the View's own getter. Alpha runs from 0
     * (transparent) to 1 (opaque).
     */
    public static float getAlpha(View view)
    {
        if (Build.VERSION.SDK_INT < 11)
        {
            return AnimatorProxy.wrap(view).getAlpha();
        } else
        {
            return view.getAlpha();
        }
    }

    /**
     * Pivot coordinates are pixels from the view's left or top edge and mark the centre used for
     * rotation and scaling.
     */
    public static float getPivotX(View view)
    {
        if (Build.VERSION.SDK_INT < 11)
        {
            return AnimatorProxy.wrap(view).getPivotX();
        } else
        {
            return view.getPivotX();
        }
    }

    public static float getPivotY(View view)
    {
        if (Build.VERSION.SDK_INT < 11)
        {
            return AnimatorProxy.wrap(view).getPivotY();
        } else
        {
            return view.getPivotY();
        }
    }

    /**
     * Rotation is in degrees about the pivot; getRotationX and getRotationY give the tilt about
     * the horizontal and vertical axes.
     */
    public static float getRotation(View view)
    {
        if (Build.VERSION.SDK_INT < 11)
        {
            return AnimatorProxy.wrap(view).getRotation();
        } else
        {
            return view.getRotation();
        }
    }

    public static float getRotationX(View view)
    {
        if (Build.VERSION.SDK_INT < 11)
        {
            return AnimatorProxy.wrap(view).getRotationX();
        } else
        {
            return view.getRotationX();
        }
    }

    public static float getRotationY(View view)
    {
        if (Build.VERSION.SDK_INT < 11)
        {
            return AnimatorProxy.wrap(view).getRotationY();
        } else
        {
            return view.getRotationY();
        }
    }

    /**
     * Scale 1 is natural size; 0.5 draws the view at half width around the pivot.
     */
    public static float getScaleX(View view)
    {
        if (Build.VERSION.SDK_INT < 11)
        {
            return AnimatorProxy.wrap(view).getScaleX();
        } else
        {
            return view.getScaleX();
        }
    }

    public static float getScaleY(View view)
    {
        if (Build.VERSION.SDK_INT < 11)
        {
            return AnimatorProxy.wrap(view).getScaleY();
        } else
        {
            return view.getScaleY();
        }
    }

    /**
     * View.getScrollX yields an int that is widened to float here, so 120 becomes 120.0f. The
     * scroll getters switch at API 11, unlike the scroll setters.
     */
    public static float getScrollX(View view)
    {
        if (Build.VERSION.SDK_INT < 11)
        {
            return AnimatorProxy.wrap(view).getScrollX();
        } else
        {
            return view.getScrollX();
        }
    }

    public static float getScrollY(View view)
    {
        if (Build.VERSION.SDK_INT < 11)
        {
            return AnimatorProxy.wrap(view).getScrollY();
        } else
        {
            return view.getScrollY();
        }
    }

    /**
     * Translation is the pixel offset added to the view's layout position.
     */
    public static float getTranslationX(View view)
    {
        if (Build.VERSION.SDK_INT < 11)
        {
            return AnimatorProxy.wrap(view).getTranslationX();
        } else
        {
            return view.getTranslationX();
        }
    }

    public static float getTranslationY(View view)
    {
        if (Build.VERSION.SDK_INT < 11)
        {
            return AnimatorProxy.wrap(view).getTranslationY();
        } else
        {
            return view.getTranslationY();
        }
    }

    /**
     * X is the layout left plus translationX, so a left of 100 with translation 20 gives 120.
     */
    public static float getX(View view)
    {
        if (Build.VERSION.SDK_INT < 11)
        {
            return AnimatorProxy.wrap(view).getX();
        } else
        {
            return view.getX();
        }
    }

    public static float getY(View view)
    {
        if (Build.VERSION.SDK_INT < 11)
        {
            return AnimatorProxy.wrap(view).getY();
        } else
        {
            return view.getY();
        }
    }

    /**
     * Each setter mirrors its getter: it writes through AnimatorProxy below API 11 and to the View
     * otherwise.
     */
    public static void setAlpha(View view, float f)
    {
        if (Build.VERSION.SDK_INT < 11)
        {
            AnimatorProxy.wrap(view).setAlpha(f);
        } else
        {
            view.setAlpha(f);
        }
    }

    public static void setPivotX(View view, float f)
    {
        if (Build.VERSION.SDK_INT < 11)
        {
            AnimatorProxy.wrap(view).setPivotX(f);
        } else
        {
            view.setPivotX(f);
        }
    }

    public static void setPivotY(View view, float f)
    {
        if (Build.VERSION.SDK_INT < 11)
        {
            AnimatorProxy.wrap(view).setPivotY(f);
        } else
        {
            view.setPivotY(f);
        }
    }

    public static void setRotation(View view, float f)
    {
        if (Build.VERSION.SDK_INT < 11)
        {
            AnimatorProxy.wrap(view).setRotation(f);
        } else
        {
            view.setRotation(f);
        }
    }

    public static void setRotationX(View view, float f)
    {
        if (Build.VERSION.SDK_INT < 11)
        {
            AnimatorProxy.wrap(view).setRotationX(f);
        } else
        {
            view.setRotationX(f);
        }
    }

    public static void setRotationY(View view, float f)
    {
        if (Build.VERSION.SDK_INT < 11)
        {
            AnimatorProxy.wrap(view).setRotationY(f);
        } else
        {
            view.setRotationY(f);
        }
    }

    public static void setScaleX(View view, float f)
    {
        if (Build.VERSION.SDK_INT < 11)
        {
            AnimatorProxy.wrap(view).setScaleX(f);
        } else
        {
            view.setScaleX(f);
        }
    }

    public static void setScaleY(View view, float f)
    {
        if (Build.VERSION.SDK_INT < 11)
        {
            AnimatorProxy.wrap(view).setScaleY(f);
        } else
        {
            view.setScaleY(f);
        }
    }

    /**
     * View.setScrollX exists only from API 14, so the proxy is used below 14. On API 11 to 13 this
     * setter and getScrollX therefore take different routes.
     */
    public static void setScrollX(View view, int i)
    {
        if (Build.VERSION.SDK_INT < 14)
        {
            AnimatorProxy.wrap(view).setScrollX(i);
        } else
        {
            view.setScrollX(i);
        }
    }

    public static void setScrollY(View view, int i)
    {
        if (Build.VERSION.SDK_INT < 14)
        {
            AnimatorProxy.wrap(view).setScrollY(i);
        } else
        {
            view.setScrollY(i);
        }
    }

    /**
     * Setting translation moves the drawn view without changing its layout bounds.
     */
    public static void setTranslationX(View view, float f)
    {
        if (Build.VERSION.SDK_INT < 11)
        {
            AnimatorProxy.wrap(view).setTranslationX(f);
        } else
        {
            view.setTranslationX(f);
        }
    }

    public static void setTranslationY(View view, float f)
    {
        if (Build.VERSION.SDK_INT < 11)
        {
            AnimatorProxy.wrap(view).setTranslationY(f);
        } else
        {
            view.setTranslationY(f);
        }
    }

    /**
     * View.setX stores f minus the layout left as translationX, so a left of 100 with f 150 gives
     * translation 50.
     */
    public static void setX(View view, float f)
    {
        if (Build.VERSION.SDK_INT < 11)
        {
            AnimatorProxy.wrap(view).setX(f);
        } else
        {
            view.setX(f);
        }
    }

    /**
     * Works like setX on the vertical axis: translationY becomes f minus the layout top.
     */
    public static void setY(View view, float f)
    {
        if (Build.VERSION.SDK_INT < 11)
        {
            AnimatorProxy.wrap(view).setY(f); 
        } else
        {   
            view.setY(f);
        }
    }
    
}
