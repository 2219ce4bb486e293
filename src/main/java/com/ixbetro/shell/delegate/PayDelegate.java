/*
 * An empty IPayDelegate implementation that declares no behaviour of its own.
 */
package com.ixbetro.shell.delegate;

import com.mofang.api.IPayDelegate;

public class PayDelegate implements IPayDelegate {
}
