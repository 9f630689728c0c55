package br.com.miterio.vuon;

import host.HostActivity;

/**
 * All behavior comes from HostActivity.
 */
public final class MainActivity extends HostActivity {
}
