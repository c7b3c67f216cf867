/*
 * Stand-in for the native library "SolnoTiaSR" of the DALTETRA AI SDK: cartoon super-resolution (us.renbenix.daltetra.CartoonSRManager). The
 * vendor library is not available, and this stand-in holds no licence: the key check
 * (nConfigKey) refuses, no ability is available, and an effect run reports an AUTHORITY error
 * through its callback, as the SDK does for an unlicensed package.
 */
#define DALTETRA_MANAGER CartoonSRManager
#include "daltetra_refuse.h"

