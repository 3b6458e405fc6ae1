package com.fenrivik.seeresult2074;

import com.fenrivik.seeresult2074.fbpostspatro.SocialGridMainActivity;

/**
 * The launcher. It opens the pages grid, which SocialMediaActivity's Back returns to.
 */
public class MainActivity extends SocialGridMainActivity {
}
