/*
 * Shows a list of SSHModel entries in a RecyclerView, one text view per row with the entry's name
 * as its text and its url as its hint. Tapping a row opens SSHActivity and passes both values as
 * the "Nama" and "Url" extras. There is no list until setData supplies one, and setData keeps the
 * caller's list object rather than a copy.
 */
package com.lorralor;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

    private Activity ctx;
    private ArrayList<SSHModel> dataList;

    Adapter(Activity context) {
        ctx = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.btnUrl.setText(dataList.get(position).getName());
        holder.btnUrl.setHint(dataList.get(position).getUrl());
    }

    @Override
    public int getItemCount() {
        // Before the first setData the list is null, so zero rows are reported instead of
        // throwing.
        return dataList != null ? dataList.size() : 0;
    }

    void setData(ArrayList<SSHModel> list) {
        dataList = list;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView btnUrl;

        ViewHolder(View itemView) {
            super(itemView);
            btnUrl = itemView.findViewById(R.id.btnUrl);
            btnUrl.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Intent detailIntent = new Intent(view.getContext(), SSHActivity.class);
            detailIntent.putExtra("Nama", btnUrl.getText());
            detailIntent.putExtra("Url", btnUrl.getHint());
            view.getContext().startActivity(detailIntent);
        }
    }
}
