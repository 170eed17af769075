package app.runtime;

/** The same null-check intrinsics as runtime.Checks, under the name these listeners import. */
public final class Checks extends runtime.Checks {
}
