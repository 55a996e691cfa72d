package app.ads;

/**
 * StatsDialog's config: the kind its onDismiss switches on (0 from the stats button, 1 at the end
 * of a round).
 */
public final class StatsDialogConfig implements DialogConfig {
    public final int kind;

    public StatsDialogConfig(int kind) {
        this.kind = kind;
    }
}
