/*
 * Clickable text span that opens an agreement page with ACTION_VIEW. On each tap the URL is built
 * from base_url plus the agreement path and the type as a query parameter; for example, type 2
 * yields base_url followed by api/app/agreement?type=2.
 */
package com.garrotec.lyjy.page.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.garrotec.lyjy.R;

public class AgreementClickable extends ClickableSpan {
    private final Context context;
    private final int type;

    public AgreementClickable(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public void onClick(View widget) {
        Uri uri = Uri.parse(context.getString(R.string.base_url) + "api/app/agreement?type=" + type);
        // The context must be able to start activities, which a non-activity context can do only
        // with the new-task flag.
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
