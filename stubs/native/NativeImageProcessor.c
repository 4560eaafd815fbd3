/*
 * Stand-in for the native image library that the editor loads at start. It holds nothing: the
 * filter work that the editor calls is done by the PhotoProcessing stand-in in stubs/java.
 */
