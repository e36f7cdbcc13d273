/*
 * Keeps an ImageGalleryDialog's current index and counter text in step with the selected pager
 * page.
 */
package app.dynamic.media;

import androidx.viewpager.widget.ViewPager;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final ImageGalleryDialog dialog;
    public PageChangeListener(ImageGalleryDialog dialog) {
        this.dialog=dialog;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Stores the selected page and shows it one-based over pageCount, so position 0 of 5 reads
        // 1/5.
        dialog.currentIndex=position;
        dialog.counterView.setText((dialog.currentIndex +1)+"/"+ dialog.pageCount);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
