/*
 * Holds the styling strings for a promotion: text color and text background, background color,
 * gradient and gradient orientation, and icon position. Every field starts as "". Only the text
 * color, text background and background color getters turn null into "".
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;

public class PromotionMetadata implements Serializable {

    private String textColor = "";
    private String textBackground = "";
    private String backgroundColor = "";
    private String backgroundGradient = "";
    private String backgroundGradientOrientation = "";
    private String iconPosition = "";

    public String getTextColor() {
        if (textColor == null)
            return "";
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getTextBackground() {
        if (textBackground == null) return "";
        return textBackground;
    }

    public void setTextBackground(String textBackground) {
        this.textBackground = textBackground;
    }

    public String getBackgroundColor() {
        if (backgroundColor == null) return "";
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Returns the stored value as it is, so it is null if the setter was given null.
     */
    public String getBackgroundGradient() {
        return backgroundGradient;
    }

    public void setBackgroundGradient(String backgroundGradient) {
        this.backgroundGradient = backgroundGradient;
    }

    public String getBackgroundGradientOrientation() {
        return backgroundGradientOrientation;
    }

    public void setBackgroundGradientOrientation(String backgroundGradientOrientation) {
        this.backgroundGradientOrientation = backgroundGradientOrientation;
    }

    public String getIconPosition() {
        return iconPosition;
    }

    public void setIconPosition(String iconPosition) {
        this.iconPosition = iconPosition;
    }
}
