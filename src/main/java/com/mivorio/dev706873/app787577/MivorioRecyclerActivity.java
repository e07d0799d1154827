/*
 * Builds a vertical list from getActivityClasses after the base onCreate has set the layout, which
 * must hold R.id.recycler. Each row is a one-line text item whose title is a string resource
 * looked up by name. A tap goes through onItemClick, which builds an explicit intent for that
 * entry and starts it via ActivityLauncher, so the interstitial may run first.
 */
package com.mivorio.dev706873.app787577;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A screen listing the screens of getActivityClasses, one row each, titled by the string
 * "<entry>_activity_title". A tap starts that screen.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity implements OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read once and kept by the adapter, so the rows and their count stay fixed while the
        // screen lives.
        final String[] entries = getActivityClasses();
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false);
                final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(row) {
                };
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time, not bind time, so a reused holder
                        // reports the row it shows now.
                        onItemClick(holder.getAdapterPosition());
                    }
                });
                return holder;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // For an entry "Foo" this looks up the string named Foo_activity_title. A name
                // with no such string gives id 0.
                int titleId = getResources().getIdentifier(
                        entries[position] + "_activity_title", "string", getPackageName());
                ((TextView) holder.itemView).setText(titleId);
            }

            @Override
            public int getItemCount() {
                return entries.length;
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent();
        // Entries are simple class names in the app's package. For example, "HomeActivity" becomes
        // the package name followed by ".HomeActivity".
        intent.setClassName(this, getPackageName() + "." + getActivityClasses()[position]);
        ActivityLauncher.start(this, intent);
    }
}
