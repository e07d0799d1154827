/*
 * Empty class with no fields, methods or declared constructor.
 */
package com.mivorio.dev706873.app787577;

public final class Placeholder {
}
