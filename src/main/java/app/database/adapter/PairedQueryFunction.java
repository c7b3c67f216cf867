/*
 * Captures the arguments for one of two composition writes in ProjectDaoWrites and runs that write
 * when invoked with a Continuation. The constructor used fixes kind: the CompositionEntity and
 * LayerEntity one sets 0 for insertCompositionAndSaveEntities, and the String one sets 1 for
 * deleteCompositionAndSaveEntities.
 */
package app.database.adapter;

import java.util.ArrayList;

import app.data.entity.CompositionEntity;
import app.data.entity.LayerEntity;
import us.renbenix.cyvevia.database.dao.ProjectDaoWrites;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class PairedQueryFunction implements Function1 {

  public final int kind;
  public final Object first;

  public final Object last;


  public final ProjectDaoImpl database;
  public final ArrayList owners;
  public final ArrayList frames;
  public final ArrayList transforms;
  public final ArrayList labels;

  /**
   * The four lists are passed on by invoke in the order frames, owners, parameters, paddingGroup.
   */
  public PairedQueryFunction(ProjectDaoImpl database, CompositionEntity owner, LayerEntity projectId,
      ArrayList frames, ArrayList owners, ArrayList parameters, ArrayList paddingGroup) {
    this.kind = 0;
    this.database = database;
    this.first = owner;
    this.last = projectId;
    this.owners = owners;
    this.frames = frames;
    this.transforms = parameters;
    this.labels = paddingGroup;
  }

  /**
   * Lists land in fields by position, not by name: projects goes to frames, connections to owners,
   * images to transforms, audioTracks to labels, and audioClips to last, which invoke passes after
   * the other four.
   */
  public PairedQueryFunction(ProjectDaoImpl database, String identifier, ArrayList projects, ArrayList connections,
      ArrayList images, ArrayList audioTracks, ArrayList audioClips) {
    this.kind = 1;
    this.database = database;
    this.first = identifier;
    this.last = audioClips;
    this.owners = connections;
    this.frames = projects;
    this.transforms = images;
    this.labels = audioTracks;
  }

  @Override
  public final Object invoke(Object argument) {
    switch ((this.kind)) {
      case 0: {
        final ProjectDaoImpl dao = this.database;
        return ProjectDaoWrites.insertCompositionAndSaveEntities(dao, (CompositionEntity) this.first, (LayerEntity) this.last, this.frames, this.owners, this.transforms, this.labels, (Continuation) argument);
      }
      default: {
        final ProjectDaoImpl dao = this.database;
        // These casts depend on the second constructor having stored a String in first and an
        // ArrayList in last.
        return ProjectDaoWrites.deleteCompositionAndSaveEntities(dao, (String) this.first, this.frames, this.owners, this.transforms, this.labels, (ArrayList) this.last, (Continuation) argument);
      }
    }
  }
}
