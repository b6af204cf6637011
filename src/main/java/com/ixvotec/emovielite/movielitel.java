/*
 * Shows three fixed quality entries, 360, 720 and 1080, in a vertical list backed by
 * QualityAdapter.
 */
package com.ixvotec.emovielite;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.app.adapter.QualityAdapter;
import com.app.model.QualityItem;

import java.util.ArrayList;
import java.util.List;

public class movielitel extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mouvutu);
        RecyclerView rv2 = findViewById(R.id.rv2);
        // A LinearLayoutManager stacks the entries one per row.
        rv2.setLayoutManager(new LinearLayoutManager(this));
        QualityAdapter adapter = new QualityAdapter(buildQualityList(), this);
        rv2.setAdapter(adapter);
    }

    /**
     * Entries are added in display order, and the second value of each is the literal text "link".
     */
    private List<QualityItem> buildQualityList() {
        List<QualityItem> list = new ArrayList<>();
        list.add(new QualityItem("360","link"));
        list.add(new QualityItem("720","link"));
        list.add(new QualityItem("1080","link"));
        return list;
    }
}
