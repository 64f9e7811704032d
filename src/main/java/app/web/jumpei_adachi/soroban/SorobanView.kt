/*
 * Draws the soroban as a Compose layout: a frame of three bars with rods between them, one upper
 * bead and four lower beads per rod. The rod count comes from AppSettings.numberOfRods. Bead
 * positions are not stored here. The caller's offset and setOffset functions read and write them
 * by rod index and bead index, and onEnded is passed down to every bead's drag-end handler.
 * SorobanFrame works in one shared height unit: the column weights add up to sorobanHeight, so
 * beads, rods and bars keep their proportions at any size.
 */
package app.web.jumpei_adachi.soroban

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import app.web.jumpei_adachi.soroban.settings.AppSettings

/**
 * Height of each frame bar, measured in the same unit as sorobanWidth and sorobanHeight.
 */
const val FRAME_HEIGHT: Float = 0.25f
const val FRAME_WHITE_HEIGHT: Float = FRAME_HEIGHT * .5f
const val ROD_WIDTH: Float = 0.36f
const val UNIT_POINT_DIAMETER: Float = 0.1f

/**
 * Each rod takes 2 units of width, so 13 rods give a width of 26.
 */
fun sorobanWidth(): Float {
  return 2f * AppSettings.numberOfRods.value
}

/**
 * 2 units for the upper beads, 5 for the lower beads, plus three bars of 0.25 each, which gives
 * 7.75.
 */
fun sorobanHeight(): Float {
  return 7 + FRAME_HEIGHT * 3
}

@Composable
fun SorobanFrame(
  modifier: Modifier = Modifier,
  offset: (Int, Int) -> Float,
  setOffset: (Int, Int, Float) -> Unit,
  onEnded: () -> Unit,
) {
  BoxWithConstraints(modifier, contentAlignment = Alignment.Center) {
    // width of the outer box, not of the inner aspect-ratio box
    val frameWidth = maxWidth
    // Fixes the width-to-height ratio so that one unit is the same length in both directions; for
    // 13 rods the ratio is 26 / 7.75, about 3.35.
    BoxWithConstraints(
      Modifier.aspectRatio(sorobanWidth() / sorobanHeight())
    ) {
      // The weights 0.25 + 2 + 0.25 + 5 + 0.25 add up to sorobanHeight, so each weight point
      // equals one height unit.
      Column(Modifier.fillMaxSize()) {
        Box(Modifier.fillMaxWidth().weight(FRAME_HEIGHT), contentAlignment = Alignment.Center) {
          TopFrame(frameWidth)
        }
        // The bead is 1 unit high, so the upper area leaves 1 unit of free travel.
        Box(Modifier.fillMaxWidth().weight(2f)) { UpperRods(offset, setOffset, onEnded) }
        Box(Modifier.fillMaxWidth().weight(FRAME_HEIGHT), contentAlignment = Alignment.Center) {
          MiddleFrame(frameWidth)
        }
        // Four beads of 1 unit each leave 1 unit of free travel in this 5-unit area.
        Box(Modifier.fillMaxWidth().weight(5f)) { LowerRods(offset, setOffset, onEnded) }
        Box(Modifier.fillMaxWidth().weight(FRAME_HEIGHT), contentAlignment = Alignment.Center) {
          BottomFrame(frameWidth)
        }
      }
    }
  }
}

@Composable
private fun TopFrame(innerWidth: Dp) {
  // Paints the bar itself. The Row below is drawn on top of it.
  Canvas(Modifier.fillMaxSize().shadow(3.dp), onDraw = drawMiddleFrame)
  Row(
    Modifier.width(innerWidth).fillMaxHeight(),
    horizontalArrangement = Arrangement.Center,
    verticalAlignment = Alignment.Top,
  ) {
    for (i in 0 until AppSettings.numberOfRods.value) {
      // Each rod gets an equal-width slot, so a mark sits above the centre of its rod.
      Box(Modifier.fillMaxHeight().weight(1f), contentAlignment = Alignment.Center) {
        // white mark on every sixth rod, counted from the right
        if ((AppSettings.numberOfRods.value - 1 - i) % 6 == 0) {
          Box(
            Modifier.fillMaxHeight(0.4f).aspectRatio(1f).clip(CircleShape).background(Color.White),
            contentAlignment = Alignment.TopStart,
          ) {}
        }
      }
    }
  }
}

@Composable
private fun MiddleFrame(innerWidth: Dp) {
  Canvas(Modifier.fillMaxSize().shadow(3.dp), onDraw = drawMiddleFrame)
  // The white band is half the bar's height, the same share as FRAME_WHITE_HEIGHT.
  Box(
    Modifier.fillMaxHeight(0.5f).fillMaxWidth().background(Color.White),
    contentAlignment = Alignment.Center,
  ) {
    Row(
      Modifier.width(innerWidth).fillMaxHeight(),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top,
    ) {
      for (i in 0 until AppSettings.numberOfRods.value) {
        Box(Modifier.fillMaxHeight().weight(1f), contentAlignment = Alignment.Center) {
          // unit point on every third rod, counted from the right
          if ((AppSettings.numberOfRods.value - 1 - i) % 3 == 0) {
            Box(
              Modifier.fillMaxHeight(0.8f).aspectRatio(1f).clip(CircleShape).background(Color.Black),
              contentAlignment = Alignment.TopStart,
            ) {}
          }
        }
      }
    }
  }
}

@Composable
private fun BottomFrame(innerWidth: Dp) {
  // The bottom bar reuses the top bar, so it shows the same white marks.
  TopFrame(innerWidth)
}

@Composable
private fun UpperRods(
  offset: (Int, Int) -> Float,
  setOffset: (Int, Int, Float) -> Unit,
  onEnded: () -> Unit,
) {
  Row(
    Modifier,
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top,
  ) {
    for (i in 0 until AppSettings.numberOfRods.value) {
      Box(Modifier.weight(1f), contentAlignment = Alignment.Center) {
        // When the rod fills the 2-unit height, a ratio of 0.18 makes it 0.36 units wide, the
        // value of ROD_WIDTH.
        Box(Modifier.aspectRatio(0.18f), contentAlignment = Alignment.TopStart) {
          Canvas(Modifier.fillMaxSize().shadow(3.dp), onDraw = drawLowerRod)
        }
        // The single bead of each rod in this area uses bead index 0.
        Column(
          Modifier.fillMaxSize(),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start,
        ) { Bead({ offset(i, 0) }, { setOffset(i, 0, it) }, onEnded = onEnded) }
      }
    }
  }
}

@Composable
private fun LowerRods(
  offset: (Int, Int) -> Float,
  setOffset: (Int, Int, Float) -> Unit,
  onEnded: () -> Unit,
) {
  Row(
    Modifier,
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top,
  ) {
    for (i in 0 until AppSettings.numberOfRods.value) {
      Box(Modifier.weight(1f), contentAlignment = Alignment.Center) {
        // 0.072 × 5 gives the same 0.36-unit rod width as the upper area.
        Box(Modifier.aspectRatio(0.072f), contentAlignment = Alignment.TopStart) {
          Canvas(Modifier.fillMaxSize().shadow(3.dp), onDraw = drawLowerRod)
        }
        Column(
          Modifier.fillMaxSize(),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start,
        ) {
          // The lower beads use indexes 1 to 4, so each rod's five beads map to offset indexes 0
          // to 4.
          for (j in 1 until 5) {
            Bead({ offset(i, j) }, { setOffset(i, j, it) }, onEnded = onEnded)
          }
        }
      }
    }
  }
}

@Composable
private fun Bead(offset: () -> Float, setOffset: (Float) -> Unit, onEnded: () -> Unit) {
  // Both values belong to this one bead and survive recomposition. The drag start, update and end
  // handlers all share them.
  val tempOffset = remember { mutableFloatStateOf(0f) }
  val isDragging = remember { mutableStateOf(false) }

  val density = LocalDensity.current
  // A 2:1 ratio makes the bead as wide as its 2-unit rod slot and 1 unit tall.
  BoxWithConstraints(Modifier.aspectRatio(2f)) {
    val state = rememberDraggableState(beadDragUpdate(density, setOffset, this, tempOffset))
    // The offset comes before draggable, so the touch area moves with the drawn bead. The shadow
    // uses the bead's own outline shape.
    Canvas(
      Modifier.fillMaxSize()
        .offset(beadIntOffset(this@BoxWithConstraints, offset))
        .draggable(
          state = state,
          orientation = Orientation.Vertical,
          onDragStarted = beadDragStart(offset, isDragging, tempOffset),
          onDragStopped = beadDragEnd(setOffset, onEnded, isDragging, tempOffset),
        )
        .shadow(3.dp, GenericShape(beadShapePath)),
      onDraw = drawBead,
    )
  }
}
