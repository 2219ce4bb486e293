/*
 * Abstract subclass that adds nothing, so getPayChannelKey is still left for concrete activities.
 */
package com.ixbetro.push;

import com.ixbetro.shell.kkk.KkkwanBaseActivity;

public abstract class BasePushActivity extends KkkwanBaseActivity {
}
