// Stand-in for the feed-ad SDK, which no registry here serves: the members the app calls, local, no network, no real ads.
package com.bytedance.sdk.openadsdk;

public class PersonalizationPrompt {
    private final String name;

    PersonalizationPrompt(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
