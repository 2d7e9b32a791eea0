/*
 * Shows a fixed set of question and answer entries in a ListView and highlights the tapped row.
 * The entries are built in memory on each view creation and handed to the FAQ adapter along with
 * the item layout; nothing is read from storage. Several entries insert the app name string
 * resource into their text.
 */
package com.syvetec.vedam.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syvetec.vedam.R;
import com.syvetec.vedam.adapter.FAQAdapter;
import com.syvetec.vedam.models.FAQItem;

import java.util.ArrayList;

public class FAQ extends Fragment {

    private ListView listView;
    private ArrayList<FAQItem> arrayList;
    private ArrayAdapter<FAQItem> adapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        View rootView = inflater.inflate(R.layout.faq_fragment,container,false);
        listView = (ListView) rootView.findViewById(R.id.faq_list);
        // Must run before the adapter is created, since it assigns the list the adapter wraps;
        // until then the field is null.
        setLisData();
        adapter = new FAQAdapter(getActivity(),R.layout.faq_item,arrayList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getChildCount covers only the row views currently attached, so only those are
                // reset to transparent before the tapped row turns light gray; tapping another row
                // therefore moves the highlight.
                for (int j = 0; j < parent.getChildCount(); j++)
                    parent.getChildAt(j).setBackgroundColor(Color.TRANSPARENT);

                // change the background color of the selected element
                view.setBackgroundColor(Color.LTGRAY);
            }
        });

        return rootView;
    }

    /**
     * Creates a new list on each call, so repeated view creation does not duplicate entries.
     * getString needs the fragment attached to its context, which holds while onCreateView runs.
     */
    private void setLisData(){
        arrayList = new ArrayList<>();
        arrayList.add( new FAQItem("Question-1: How to add an Album?","Answer-1: After Installing the app, you can add the album by clicking on add new album icon. In the dialog box enter your Album Id & press Submit. The App would download the album to your mobile device."));
        arrayList.add( new FAQItem("Question-2: How to obtain The Album Id?","Answer-2: The Album Id pertains to your album and will be provided to you by your Studio or Photographer."));
        arrayList.add( new FAQItem("Question-3: Can I zoom in a Photoalbum page that I am viewing?","Answer-3: Yes you can zoom the Photoalbum pages by pinch-out and pinch-in gestures."));
        // The app name is read from the string resource, so changing that resource changes the
        // wording of these entries too.
        arrayList.add( new FAQItem("Question-4: Can I download the multiple albums on same device through "+getString(R.string.app_name)+" application?","Answer-4: Yes you can download multiple Albums in the application."));
        arrayList.add( new FAQItem("Question-5: Is there any charges for using the "+getString(R.string.app_name)+" Application?","Answer-5: The "+getString(R.string.app_name)+" Application is free."));
        arrayList.add( new FAQItem("Question-6: Can I start/stop album background sounds in the "+getString(R.string.app_name)+" Application?","Answer-6: Yes you have Setting Menu for this. there is an option to on/off Album Background Sound"));
        arrayList.add( new FAQItem("Question-7: Can I start/stop Album Page Flip/Curl sounds in the "+getString(R.string.app_name)+" Application?","Answer-7: Yes you can use Setting Menu for this. there is an option to on/off Album Flip/Curl Sound"));
        arrayList.add( new FAQItem("Question-8: Can I start/stop Album Autoplay in the "+getString(R.string.app_name)+" Application?","Answer-8: Yes you can use Setting Menu for this. there is an option to on/off Album Autoplay"));
        arrayList.add( new FAQItem("Question-9: Is there any way increase/decrease Album Autoplay Timer in the "+getString(R.string.app_name)+" Application?","Answer-9: Yes you can use Setting Menu for this. there is an option to increase/decrease Album Autoplay timer"));
        // The final entry is a notice rather than a question, so its answer text is empty.
        arrayList.add( new FAQItem("Note: Users are advised to take precautions before sharing album id / photobook. Company will not be responsible for any misuse of it.",""));
    }
}
