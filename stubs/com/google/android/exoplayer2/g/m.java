// Stand-in for the ExoPlayer media player that renders nothing.
// The default data source factory: its sources are those of the wrapped (HTTP) factory.
package com.google.android.exoplayer2.g;

import android.content.Context;

public class m implements g.a_2 {
    private final g.a_2 baseFactory;

    public m(Context context, t<? super g> listener, g.a_2 baseFactory) {
        this.baseFactory = baseFactory;
    }

    @Override
    public g createDataSource() {
        return baseFactory.createDataSource();
    }
}
