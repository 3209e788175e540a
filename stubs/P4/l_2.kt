// Stand-in for a Criteo SDK value holder (short name P4.l_2): the value a settable future keeps.
package P4

class l_2(val value: Any?)
