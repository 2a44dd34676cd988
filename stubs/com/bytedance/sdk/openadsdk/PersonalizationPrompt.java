/*
 * Plain stand-in for the ad SDK, an ad service that is not rebuilt (see README): the prompt about
 * personalized ads, which carries nothing here.
 */
package com.bytedance.sdk.openadsdk;

public class PersonalizationPrompt {
}
