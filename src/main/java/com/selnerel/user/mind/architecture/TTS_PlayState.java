/*
 * Speech playback states: Cyclone sets PLAY on a request, DONE on completion and NONE when a node
 * starts.
 */
package com.selnerel.user.mind.architecture;

public enum TTS_PlayState
{
    NONE,
    PLAY,
    DONE,
    ERROR,
}
