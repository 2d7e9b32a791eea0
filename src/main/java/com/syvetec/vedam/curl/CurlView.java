package com.syvetec.vedam.curl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The book view. A stand-in for the OpenGL page-curl renderer, which is not rebuilt: this plain
 * View keeps the page logic (the open index, one or two pages side by side, margins, swiping to
 * the next or previous page) and draws the pages flat, without a curl.
 * <p>
 * Index 0 shows the cover; index i shows the back of page i - 1 on the left and the front of page
 * i on the right; index getPageCount() shows the back cover alone on the left. In one-page mode
 * the front of page i shows, and the back of the last page at the end.
 */
public class CurlView extends View implements View.OnTouchListener {

    public static final int SHOW_ONE_PAGE = 1;
    public static final int SHOW_TWO_PAGES = 2;

    public enum ALBUMTYPE {
        LANDSCAPED, PORTRAIT
    }

    public interface PageProvider {
        int getPageCount();

        void updatePage(CurlPage page, int width, int height, int index);
    }

    public interface SizeChangedObserver {
        void onSizeChanged(int width, int height);

        void onPageChanged(int index);
    }

    /**
     * The open page. CurlActivity's autoplay reads and writes it directly and then calls
     * setCurrentIndex, which bounds it.
     */
    public int mCurrentIndex = 0;

    private PageProvider mPageProvider;
    private SizeChangedObserver mSizeChangedObserver;
    private CurlActivity.ImageMeasureListner mImageMeasureListener;
    private int mViewMode = SHOW_ONE_PAGE;
    private RectF mMargins = new RectF();
    private int mImageWidth, mImageHeight;

    // the index the pages below were loaded for, and the pages themselves
    private int mShownIndex = 0;
    private boolean mPagesChanged = true;
    private CurlPage mPage, mPreviousPage;
    private RectF mPageLeft = new RectF(), mPageRight = new RectF();

    private boolean mDragging = false;
    private float mDragStartX;

    public CurlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageProvider(PageProvider pageProvider) {
        mPageProvider = pageProvider;
        mPagesChanged = true;
        invalidate();
    }

    public void setSizeChangedObserver(SizeChangedObserver observer) {
        mSizeChangedObserver = observer;
    }

    public void setImageMeasureListener(CurlActivity.ImageMeasureListner listener) {
        mImageMeasureListener = listener;
    }

    public void setimagedefaultwidthheight(int width, int height) {
        mImageWidth = width;
        mImageHeight = height;
        updatePageRects();
    }

    public void setViewMode(int viewMode) {
        mViewMode = viewMode;
        updatePageRects();
    }

    /**
     * Fractions of the view's width (left, right) and height (top, bottom) kept free.
     */
    public void setMargins(float left, float top, float right, float bottom) {
        mMargins.set(left, top, right, bottom);
        updatePageRects();
    }

    /**
     * Opens the book at index, bounded to 0 .. getPageCount(), and tells the observer.
     */
    public void setCurrentIndex(int index) {
        int count = mPageProvider == null ? 0 : mPageProvider.getPageCount();
        mCurrentIndex = Math.max(0, Math.min(index, count));
        mShownIndex = mCurrentIndex;
        mPagesChanged = true;
        invalidate();
        if (mSizeChangedObserver != null) {
            mSizeChangedObserver.onPageChanged(mCurrentIndex);
        }
    }

    /**
     * A plain View holds no GL surface to pause.
     */
    public void onPause() {
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        updatePageRects();
        if (mSizeChangedObserver != null) {
            mSizeChangedObserver.onSizeChanged(w, h);
        }
    }

    /**
     * A horizontal swipe of over a tenth of the view's width turns to the next page (to the left)
     * or the previous one (to the right).
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = true;
                mDragStartX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    float dx = event.getX() - mDragStartX;
                    if (Math.abs(dx) > getWidth() / 10f) {
                        setCurrentIndex(dx < 0 ? mCurrentIndex + 1 : mCurrentIndex - 1);
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Fits the pages' image size into the view less its margins; two pages meet in the middle.
     */
    private void updatePageRects() {
        int pages = mViewMode == SHOW_TWO_PAGES ? 2 : 1;
        float areaWidth = getWidth() * (1 - mMargins.left - mMargins.right);
        float areaHeight = getHeight() * (1 - mMargins.top - mMargins.bottom);
        float pageWidth = areaWidth / pages;
        float pageHeight = areaHeight;
        if (mImageWidth > 0 && mImageHeight > 0) {
            pageHeight = Math.min(areaHeight, pageWidth * mImageHeight / mImageWidth);
            pageWidth = pageHeight * mImageWidth / mImageHeight;
        }
        float centerX = getWidth() * (1 + mMargins.left - mMargins.right) / 2;
        float top = getHeight() * (1 + mMargins.top - mMargins.bottom) / 2 - pageHeight / 2;
        float left = pages == 2 ? centerX : centerX - pageWidth / 2;
        mPageRight.set(left, top, left + pageWidth, top + pageHeight);
        mPageLeft.set(left - pageWidth, top, left, top + pageHeight);
        mPagesChanged = true;
        invalidate();
        if (mImageMeasureListener != null) {
            mImageMeasureListener.onActualWidthCalculated(pageWidth);
        }
    }

    private CurlPage loadPage(int index) {
        CurlPage page = new CurlPage();
        mPageProvider.updatePage(page, (int) mPageRight.width(), (int) mPageRight.height(), index);
        return page;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPageProvider == null || mPageRight.width() < 1 || mPageRight.height() < 1) {
            return;
        }
        int count = mPageProvider.getPageCount();
        boolean showFront = mShownIndex < count;
        boolean showBack = mShownIndex > 0 && (mViewMode == SHOW_TWO_PAGES || !showFront);
        if (mPagesChanged) {
            mPage = showFront ? loadPage(mShownIndex) : null;
            mPreviousPage = showBack ? loadPage(mShownIndex - 1) : null;
            mPagesChanged = false;
        }
        if (showFront) {
            drawPage(canvas, mPage.getTexture(CurlPage.SIDE_FRONT), mPageRight, false);
        }
        if (showBack) {
            drawPage(canvas, mPreviousPage.getTexture(CurlPage.SIDE_BACK),
                    mViewMode == SHOW_TWO_PAGES ? mPageLeft : mPageRight, true);
        }
    }

    private void drawPage(Canvas canvas, Bitmap texture, RectF rect, boolean mirrored) {
        if (texture == null) {
            return;
        }
        canvas.save();
        if (mirrored) {
            // the back comes mirrored: mirror it again so it reads right
            canvas.scale(-1, 1, rect.centerX(), rect.centerY());
        }
        canvas.drawBitmap(texture, null, rect, null);
        canvas.restore();
    }
}
