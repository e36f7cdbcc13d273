/*
 * Builds every face page up front. It pads the shared face list to a multiple of 20, cuts it into
 * 20-name pages, adds a delete key to each, and shows each page in a 7-column grid with its own
 * FaceGridAdapter. The pager then only adds and removes these prebuilt views.
 */
package app.chat.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import listener.FacePanelListener;

import app.common.FaceData;

import java.util.ArrayList;
import java.util.List;

import app.res3.LayoutIds;

public class FacePagerAdapter extends PagerAdapter {

    public List<View> pages;

    public FacePagerAdapter(Context context, FacePanelListener faceListener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        pages = new ArrayList<>();

        // The cast keeps the same list object, so the padding below is appended to FaceData.faces
        // itself. A later construction finds a multiple of 20 and adds no more.
        ArrayList<String> allFaces = (ArrayList<String>) FaceData.faces;
        int totalSize = allFaces.size();
        // 20 faces per page, padded with empty cells
        int count = totalSize / 20;
        int remainder = totalSize % 20;
        if (remainder > 0) {
            count += 1;
            // Example: 45 faces give 2 full pages and a remainder of 5, so count becomes 3 and 60
            // - 45 = 15 empty names are added. With no faces, count stays 0 and no pages are
            // built.
            int extra = (count * 20) - totalSize;
            for (int i = 0; i < extra; i++) {
                allFaces.add("");
            }
        }

        int totalPages = count;
        int currentPage = 0;
        int currentPosition = 0;
        while (currentPage < totalPages) {
            RecyclerView gridView = (RecyclerView) inflater.inflate(LayoutIds.view_chat_face_page, null, false);
            gridView.setHasFixedSize(true);
            GridLayoutManager layoutManager = new GridLayoutManager(context, 7, GridLayoutManager.VERTICAL, false);
            gridView.setLayoutManager(layoutManager);

            int pageEndPosition = currentPosition + 20;
            List<String> data = new ArrayList();
            while (currentPosition < pageEndPosition) {
                data.add(allFaces.get(currentPosition));
                currentPosition++;
            }
            // Each page holds 20 faces plus this delete cell, 21 cells in all, which fill exactly
            // 3 rows of 7.
            data.add("<");
            gridView.setAdapter(new FaceGridAdapter(data, inflater, faceListener));
            pages.add(gridView);
            currentPage++;
        }
    }

    @Override public int getCount() {
        return pages.size();
    }

    @Override public boolean isViewFromObject(View v, Object o) {
        return v == o;
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
        View view = pages.get(position);
        container.addView(view);
        return view;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

}
