package checks;

/** The same null-check intrinsics as runtime.Checks, under the name these files import. */
public final class Checks extends runtime.Checks {
}
