package com.google.android.gms.internal.ads;

// Stand-in for the Mobile Ads SDK's checked signal exception.
public class zzapx extends Exception {
	public zzapx() {
	}

	public zzapx(Throwable cause) {
		super(cause);
	}
}
