// Stand-in for Firebase data transport's event priority (short name c).
package Y5

enum class c { DEFAULT, VERY_LOW, HIGHEST }
