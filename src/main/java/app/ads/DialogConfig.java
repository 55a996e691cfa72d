package app.ads;

/**
 * Settings a dialog keeps for when it closes; StatsDialog holds one as its config.
 */
public interface DialogConfig {
}
