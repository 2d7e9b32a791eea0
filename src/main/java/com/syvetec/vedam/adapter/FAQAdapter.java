/*
 * Binds a list of FAQItem question and answer pairs into rows of the faq_item layout for an
 * ArrayAdapter-backed list. Recycled rows keep a ViewHolder in their view tag, so view lookup and
 * font setup run only when a row is first inflated. Later binds only set the two texts.
 */
package com.syvetec.vedam.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syvetec.vedam.R;
import com.syvetec.vedam.models.FAQItem;
import com.syvetec.vedam.utils.FontUtils;

import java.util.List;

public class FAQAdapter extends ArrayAdapter<FAQItem>
{
    private List<FAQItem> list;

    private Activity activity;

    public FAQAdapter(Activity context, int resource, List<FAQItem> objects)
    {
        super(context, resource, objects);

        this.activity = context;

        // The same list is passed to super, so the superclass count and this getItem read one
        // collection.
        this.list = objects;
    }

    @Override
    public FAQItem getItem(int position)
    {
        // Reads from the held list by index, giving the same item the superclass would.
        return list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Fetched on every call, even though it is only used when no recycled row is supplied.
        LayoutInflater inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder;

        // A null convertView means no row is available for reuse, so a new one is inflated and its
        // holder attached as the tag; otherwise the tag set here is read back.
        if(convertView == null)
        {
            convertView = inflater.inflate(R.layout.faq_item, parent, false);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txt_que.setText(getItem(position).getQue());

        holder.txt_ans.setText(getItem(position).getAns());

        return convertView;
    }

    private static class ViewHolder
    {
        private TextView txt_que;

        private TextView txt_ans;

        public ViewHolder(View v)
        {
            txt_que = (TextView) v.findViewById(R.id.txt_que);

            txt_ans = (TextView) v.findViewById(R.id.txt_ans);

            // Runs only in the holder constructor, so each inflated row gets its typefaces once
            // and reused rows keep them.
            FontUtils.applyGeorgiaBold(txt_que);

            FontUtils.applyHelveticaNeue(txt_ans);
        }
    }
}
