package unnamed;

/** What an indicator drawer draws: the pages, the one shown and how far the swipe to the next has gone, sizes and colours. */
public class IndicatorOptions {
    int pageSize;
    int currentPosition;
    float progress;
    float diameter;
    float selectedDiameter;
    float spacing;
    int defaultColor;
    int selectedColor;
    int animationType;
    boolean interactiveAnimation;

    public int getPageSize() {
        return pageSize;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public float getProgress() {
        return progress;
    }

    public float getDiameter() {
        return diameter;
    }

    public float getSelectedDiameter() {
        return selectedDiameter;
    }

    public float getSpacing() {
        return spacing;
    }

    public int getDefaultColor() {
        return defaultColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public int getAnimationType() {
        return animationType;
    }

    public boolean isInteractiveAnimation() {
        return interactiveAnimation;
    }
}
