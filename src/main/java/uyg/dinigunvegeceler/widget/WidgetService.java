/*
 * Supplies the widget list's RemoteViewsFactory: each request gets a new WidgetRemoteViewsFactory
 * built on the application context, without the intent's extras.
 */
package uyg.dinigunvegeceler.widget;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.widget.RemoteViewsService;

import remoteviews.WidgetRemoteViewsFactory;

@SuppressLint("NewApi")
public class WidgetService extends RemoteViewsService {

        @Override
        public final RemoteViewsFactory onGetViewFactory(Intent intent) {
            return new WidgetRemoteViewsFactory(getApplicationContext());
        }
    }
